package com.samsung.android.sdk.blockchain.coin;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.network.Network;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class CoinNetworkInfo {
    /** The coin type */
    private final CoinType coinType;
    /** The network type */
    private final Network networkType;
    /** The RPC url */
    private final String rpcUrl;

    /**
     * All three values are fixed at construction, and there are no setters.
     */
    public CoinNetworkInfo(CoinType coinType, Network networkType, String rpcUrl) {
        Intrinsics.checkParameterIsNotNull(coinType, "coinType");
        Intrinsics.checkParameterIsNotNull(networkType, "networkType");
        Intrinsics.checkParameterIsNotNull(rpcUrl, "rpcUrl");

        this.coinType = coinType;
        this.networkType = networkType;
        this.rpcUrl = rpcUrl;
    }

    /**
     * Return the value passed as coinType in the constructor
     */
    public final CoinType getCoinType() {
        return coinType;
    }
    /**
     * Return the value passed as networkType in the constructor
     */
    public final Network getNetworkType() {
        return networkType;
    }
    /**
     * Return the value passed as rpcUrl in the constructor
     */
    public final String getRpcUrl() {
        return rpcUrl;
    }

    /**
     * For ETH on a network named n with url u, this prints "coinType:eth,networkType:n,rpcUrl:u".
     * The url appears in full.
     */
    @Override
    public String toString() {
        return "coinType:" + coinType.getCode() +
                ",networkType:" + networkType.getName() +
                ",rpcUrl:" + rpcUrl;
    }
}
