/*
 * Singleton validator that accepts a Tron address only if it is non-empty, begins with an
 * uppercase T and decodes through AddressCodec without an IllegalArgumentException. The network
 * argument is checked for null but plays no part in the result.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron;

import com.samsung.android.sdk.blockchain.internal.masking.AddressCodec;
import com.samsung.android.sdk.blockchain.network.Network;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@Metadata
public final class TronAddressValidator {
    public static final TronAddressValidator INSTANCE = new TronAddressValidator();

    private TronAddressValidator() {
    }

    public static boolean isValidAddress(String address, Network networkType) throws Throwable {
        Intrinsics.checkParameterIsNotNull(address, "address");
        Intrinsics.checkParameterIsNotNull(networkType, "networkType");
        if (address.length() == 0) {
            return false;
        }
        // The false argument makes the prefix match case-sensitive, so an address starting with a
        // lowercase t is rejected.
        if (!StringsKt.startsWith(address, "T", false)) {
            return false;
        }
        try {
            AddressCodec.INSTANCE.decode(address);
            return true;
        } catch (Exception e) {
            // Only IllegalArgumentException means an invalid address; any other exception from
            // decoding is rethrown to the caller.
            if (!(e instanceof IllegalArgumentException)) {
                throw e;
            }
            return false;
        }
    }
}
