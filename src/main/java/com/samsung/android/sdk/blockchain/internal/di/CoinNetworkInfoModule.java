package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class CoinNetworkInfoModule {

    private final CoinNetworkInfo coinNetworkInfo;

    public CoinNetworkInfoModule(CoinNetworkInfo coinNetworkInfo) {
        // Null is rejected here, so CoinNetworkInfoModuleFactory's null check cannot fire for a
        // module built through this constructor.
        Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "coinNetworkInfo");
        this.coinNetworkInfo = coinNetworkInfo;
    }

    public final CoinNetworkInfo getCoinNetworkInfo() {
        return this.coinNetworkInfo;
    }
}
