/*
 * HD path template used during restore. It adds a depth to the path, coin type and network held by
 * the base class. restoreCoinAccounts reads the depth to choose change value 0 for depth 5 and
 * null for any other depth.
 */
package com.samsung.android.sdk.blockchain.internal.account;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.internal.account.hdpath.HdPathInformation;
import com.samsung.android.sdk.blockchain.network.EthereumNetwork;
import com.samsung.android.sdk.blockchain.network.Network;

import kotlin.jvm.internal.Intrinsics;

@kotlin.Metadata
public final class RestoreAccountHdPathInformation extends HdPathInformation {
    private int depth;

    public RestoreAccountHdPathInformation() {
        // Mask 15 sets all four low bits, so every field takes its default: an empty path, depth
        // 0, ETH and Ethereum mainnet.
        this(null, 0, null, null, 15, null);
    }

    /**
     * hdPath, coinType and network must be non-null; depth is not range-checked.
     */
    public RestoreAccountHdPathInformation(String hdPath, int depth, CoinType coinType, Network network) {
        super(hdPath, coinType, network);
        Intrinsics.checkParameterIsNotNull(hdPath, "hdPath");
        Intrinsics.checkParameterIsNotNull(coinType, "coinType");
        Intrinsics.checkParameterIsNotNull(network, "network");
        this.depth = depth;
    }

    public RestoreAccountHdPathInformation(String hdPath, int depth, CoinType coinType, Network network, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Each mask bit swaps one argument for a default: bit 1 the path, bit 2 the depth, bit 4
        // the coin type, bit 8 the network. Example: mask 6 keeps the given path and network but
        // uses depth 0 and ETH. The marker is ignored.
        this((mask & 1) != 0 ? "" : hdPath, (mask & 2) != 0 ? 0 : depth, (mask & 4) != 0 ? CoinType.ETH : coinType, (mask & 8) != 0 ? EthereumNetwork.MAINNET : network);
    }

    public final int getDepth() {
        return this.depth;
    }

    @Override
    public String toString() {
        // Depth is printed inside quotes even though it is a number.
        return "RestoreAccountHdPathInformation(hdPath='" + getHdPath() + "', depth='" + this.depth + "', coinType=" + getCoinType() + ", network=" + getNetwork() + ')';
    }
}
