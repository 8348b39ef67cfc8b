package com.samsung.android.sdk.blockchain.coin;

import android.content.Context;

import e.d.b.g;
import e.d.b.i;
import e.f_2;

@f_2
public final class CoinFactory {
    public static final BaseCoin create(Context context, CoinNetworkInfo coinNetworkInfo) {
        return Companion.create(context, coinNetworkInfo);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g marker) {
            this();
        }

        public final BaseCoin create(Context context, CoinNetworkInfo coinNetworkInfo) {
            i.b(context, "context");
            i.b(coinNetworkInfo, "coinNetworkInfo");
            // The name is fully qualified because the internal class shares the simple name
            // CoinFactory with this one. The static create above also ends up here.
            return com.samsung.android.sdk.blockchain.internal.coin.CoinFactory.Companion.create(context, coinNetworkInfo);
        }
    }

    public static final Companion Companion = new Companion(null);
}
