/*
 * Immutable description of an Ethereum token: symbol, name, address and decimal count. Only
 * decimals and symbol are readable outside toString.
 */
package com.samsung.android.sdk.blockchain.ethereum;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class EthereumTokenInfo {
    private final String address;
    private final int decimals;
    private final String name;
    private final String symbol;

    /**
     * Mask 15 sets bits 1, 2, 4 and 8, so every field takes its default: empty strings and zero
     * decimals.
     */
    public EthereumTokenInfo() {
        this(null, null, null, 0, 15, null);
    }

    public EthereumTokenInfo(String symbol, String name, String address, int decimals) {
        Intrinsics.checkParameterIsNotNull(symbol, "symbol");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(address, "address");
        this.symbol = symbol;
        this.name = name;
        this.address = address;
        this.decimals = decimals;
    }

    /**
     * Each set mask bit swaps one argument for its default: 1 is symbol, 2 name, 4 address and 8
     * decimals. For example, mask 4 keeps symbol, name and decimals but uses an empty address.
     */
    public EthereumTokenInfo(String symbol, String name, String address, int decimals, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : symbol, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : address, (mask & 8) != 0 ? 0 : decimals);
    }

    public final int getDecimals() {
        return this.decimals;
    }

    public final String getSymbol() {
        return this.symbol;
    }

    public String toString() {
        return "EthereumTokenInfo(symbol='" + this.symbol + "', name='" + this.name + "', address='" + this.address + "', decimals=" + this.decimals + ')';
    }
}
