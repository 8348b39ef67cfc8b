/*
 * Maps a coin type and a network name to the matching network constant for that chain, and returns
 * null when no name matches.
 */
package com.samsung.android.sdk.blockchain.internal.token;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.network.EthereumNetwork;
import com.samsung.android.sdk.blockchain.network.Network;
import com.samsung.android.sdk.blockchain.network.TronNetwork;

import kotlin.Metadata;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@Metadata
public final class TokenTypeFinder {
    public static final Companion Companion = new Companion();

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public final Network findTokenType(CoinType coinType, String type) {
            Intrinsics.checkParameterIsNotNull(coinType, "coinType");
            Intrinsics.checkParameterIsNotNull(type, "type");
            switch (coinType) {
                case ETH: {
                    for (EthereumNetwork network : EthereumNetwork.values()) {
                        // Ethereum names must match exactly, including case; the first constant in
                        // declaration order whose getName equals type is returned.
                        if (Intrinsics.areEqual(network.getName(), type)) {
                            return network;
                        }
                    }
                    // An unknown name gives null rather than an exception, so callers must check
                    // the result.
                    return null;
                }
                case TRX: {
                    // Tron network names are matched case-insensitively
                    for (TronNetwork network : TronNetwork.values()) {
                        if (StringsKt.equals(network.getName(), type, true)) {
                            return network;
                        }
                    }
                    return null;
                }
                default:
                    // Any coin type other than ETH and TRX throws instead of returning null.
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
