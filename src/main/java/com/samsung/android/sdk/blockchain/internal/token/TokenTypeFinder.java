package com.samsung.android.sdk.blockchain.internal.token;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.network.EthereumNetwork;
import com.samsung.android.sdk.blockchain.network.Network;
import com.samsung.android.sdk.blockchain.network.TronNetwork;

import kotlin.Metadata;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Iterator;

@Metadata
public final class TokenTypeFinder {
    public static final Companion Companion = new Companion();

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the network of the given coin whose name matches type, or null if none does.
         * Only ETH and TRX are handled here.
         */
        public final Network findTokenType(CoinType coinType, String type) {
            Intrinsics.checkParameterIsNotNull(coinType, "coinType");
            Intrinsics.checkParameterIsNotNull(type, "type");
            switch (coinType) {
                case ETH: {
                    Iterator<EthereumNetwork> iterator = ArrayIteratorKt.iterator(EthereumNetwork.values());
                    while (iterator.hasNext()) {
                        EthereumNetwork network = iterator.next();
                        // Exact, case-sensitive match, unlike the TRX branch below. So "mainnet"
                        // finds nothing if the name is spelled differently.
                        if (Intrinsics.areEqual((Object) network.getName(), (Object) type)) {
                            return network;
                        }
                    }
                    return null;
                }
                case TRX: {
                    // Tron network names are matched case-insensitively
                    Iterator<TronNetwork> iterator = ArrayIteratorKt.iterator(TronNetwork.values());
                    while (iterator.hasNext()) {
                        TronNetwork network2 = iterator.next();
                        if (StringsKt.equals(network2.getName(), type, true)) {
                            return network2;
                        }
                    }
                    return null;
                }
                // Any other coin type throws NoWhenBranchMatchedException instead of returning
                // null.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
