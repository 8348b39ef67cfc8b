/*
 * Converts gwei amounts to wei through web3j's Convert, exposed both as a static method and
 * through a companion instance.
 */
package com.samsung.android.sdk.blockchain.ethereum;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.web3j.utils.Convert;

@Metadata
public final class EthereumUnits {
    public static final GweiConverter Companion = new GweiConverter(null);

    @Metadata
    public static final class GweiConverter {
        private GweiConverter() {
        }

        public GweiConverter(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scales by ten to the ninth, then drops any fractional wei: 1.5 gwei gives 1500000000
         * wei, and 0.0000000015 gwei gives 1.
         */
        public final BigInteger toWei(BigDecimal gweiValue) {
            Intrinsics.checkParameterIsNotNull(gweiValue, "gweiValue");
            return Convert.toWei(gweiValue.toString(), Convert.Unit.GWEI).toBigInteger();
        }
    }

    public static final BigInteger gweiToWei(BigDecimal gweiValue) {
        return Companion.toWei(gweiValue);
    }
}
