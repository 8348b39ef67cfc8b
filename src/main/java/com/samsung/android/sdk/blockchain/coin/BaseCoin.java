package com.samsung.android.sdk.blockchain.coin;

import e.d.b.i;
import e.f_2;

@f_2
public abstract class BaseCoin {
    /**
     * This field is private with no getter here. Subclasses supply it only through this
     * constructor.
     */
    private final CoinNetworkInfo coinNetworkInfo;

    public BaseCoin(CoinNetworkInfo coinNetworkInfo) {
        i.b(coinNetworkInfo, "coinNetworkInfo");
        this.coinNetworkInfo = coinNetworkInfo;
    }
}
