/*
 * Returns a remotely fetched balance for a named function, but only on a network whose type name
 * is exactly "mainnet"; every other network short-circuits to zero without touching the
 * BalanceFetcher.
 */
package com.samsung.android.sdk.blockchain.internal;

import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.internal.coin.BalanceFetcher;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;

@Metadata
public final class AvailabilityManager {

    public static final Companion Companion = new Companion(null);
    private final BalanceFetcher remoteClient;

    /**
     * An empty holder with no members, created once as the static Companion field.
     */
    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public AvailabilityManager(BalanceFetcher availabilityStatusRemoteClient) {
        Intrinsics.checkParameterIsNotNull(availabilityStatusRemoteClient, "availabilityStatusRemoteClient");
        this.remoteClient = availabilityStatusRemoteClient;
    }

    public final BigInteger getAvailability(String funcName, CoinNetworkInfo coinNetworkInfo) throws Throwable {
        Intrinsics.checkParameterIsNotNull(funcName, "funcName");
        Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "coinNetworkInfo");
        // The comparison is case-sensitive and null-safe, so "Mainnet" or a null name also yields
        // zero after a verbose log line.
        if (!Intrinsics.areEqual(coinNetworkInfo.getNetworkType().getName(), "mainnet")) {
            Logger.INSTANCE.verbose("AvailabilityManager", "It's not mainnet. " + coinNetworkInfo.getNetworkType().getName());
            return BigInteger.ZERO;
        }
        // Any exception from fetchBalance propagates to the caller, which is why the method
        // declares Throwable.
        return this.remoteClient.fetchBalance(funcName, coinNetworkInfo);
    }
}
