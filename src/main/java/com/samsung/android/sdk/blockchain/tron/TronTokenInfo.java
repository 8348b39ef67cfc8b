/*
 * Immutable description of a Tron token, including whether it is TRC10, TRC20 or neither. Equality
 * covers all five fields, so equal descriptions behave as the same key in hash-based collections.
 */
package com.samsung.android.sdk.blockchain.tron;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class TronTokenInfo {
    private final String address;
    private final int decimals;
    private final String name;
    private final String symbol;
    private final TronTokenType tokenType;

    /**
     * Mask 31 sets bits 1 through 16, so all fields take defaults: empty strings, zero decimals
     * and token type NONE.
     */
    public TronTokenInfo() {
        this(null, null, null, 0, null, 31, null);
    }

    public TronTokenInfo(String symbol, String name, String address, int decimals, TronTokenType tokenType) {
        Intrinsics.checkParameterIsNotNull(symbol, "symbol");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(address, "address");
        Intrinsics.checkParameterIsNotNull(tokenType, "tokenType");
        this.symbol = symbol;
        this.name = name;
        this.address = address;
        this.decimals = decimals;
        this.tokenType = tokenType;
    }

    /**
     * Bits 1, 2, 4, 8 and 16 select defaults for symbol, name, address, decimals and token type.
     * For example, mask 16 keeps the given strings and decimals but uses NONE.
     */
    public TronTokenInfo(String symbol, String name, String address, int decimals, TronTokenType tokenType, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : symbol, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : address, (mask & 8) != 0 ? 0 : decimals, (mask & 16) != 0 ? TronTokenType.NONE : tokenType);
    }

    public final int getDecimals() {
        return this.decimals;
    }

    public final String getSymbol() {
        return this.symbol;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TronTokenInfo)) {
            return false;
        }
        TronTokenInfo tronTokenInfo = (TronTokenInfo) obj;
        if (!Intrinsics.areEqual(this.symbol, tronTokenInfo.symbol) || !Intrinsics.areEqual(this.name, tronTokenInfo.name) || !Intrinsics.areEqual(this.address, tronTokenInfo.address) || !(this.decimals == tronTokenInfo.decimals) || !Intrinsics.areEqual(this.tokenType, tronTokenInfo.tokenType)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the five fields with multiplier 31 in equals order; all of them are non-null after
     * construction, so no null guard is needed.
     */
    public int hashCode() {
        int hashCode = (((((this.symbol.hashCode() * 31) + this.name.hashCode()) * 31) + this.address.hashCode()) * 31) + Integer.hashCode(this.decimals);
        return (hashCode * 31) + this.tokenType.hashCode();
    }

    /**
     * Prints the token type by its string, for example tokenType=trc20, not by its constant name.
     */
    public String toString() {
        return "TronTokenInfo(symbol='" + this.symbol + "', name='" + this.name + "', address='" + this.address + "', decimals=" + this.decimals + ", tokenType=" + this.tokenType.getValue() + ')';
    }
}
