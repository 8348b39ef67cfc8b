/*
 * Public factory that checks its arguments and then hands coin creation to the companion of the
 * internal CoinFactory, which returns the BaseCoin. The static create forwards to the Companion,
 * so callers can use either form with the same checks.
 */
package com.samsung.android.sdk.blockchain.coin;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class CoinFactory {
    public static final BaseCoin create(Context context, CoinNetworkInfo coinNetworkInfo) {
        return Companion.create(context, coinNetworkInfo);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final BaseCoin create(Context context, CoinNetworkInfo coinNetworkInfo) {
            // Both null checks run before delegating. A null context or info therefore fails here
            // with its parameter name, rather than inside the internal factory.
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "coinNetworkInfo");
            return com.samsung.android.sdk.blockchain.internal.coin.CoinFactory.Companion.createCoin(context, coinNetworkInfo);
        }
    }

    public static final Companion Companion = new Companion(null);
}
