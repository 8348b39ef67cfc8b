/*
 * Abstract base for coin implementations that requires a non-null CoinNetworkInfo at construction
 * and keeps it for the instance's lifetime.
 */
package com.samsung.android.sdk.blockchain.coin;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public abstract class BaseCoin {
    private final CoinNetworkInfo coinNetworkInfo;

    public BaseCoin(CoinNetworkInfo coinNetworkInfo) {
        Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "coinNetworkInfo");
        this.coinNetworkInfo = coinNetworkInfo;
    }
}
