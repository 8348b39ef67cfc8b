/*
 * Converts between Tron's sun and TRX amounts at a ratio of one million sun per TRX.
 */
package com.samsung.android.sdk.blockchain.tron;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.BigInteger;

@Metadata
public final class TrxUnits {
    public static final SunConverter Companion = new SunConverter(null);

    @Metadata
    public static final class SunConverter {
        private SunConverter() {
        }

        public SunConverter(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Exact division, so 1500000 sun gives 1.5. Dividing by a power of ten always terminates,
         * so no rounding mode is needed.
         */
        public final BigDecimal sunToTrx(BigInteger sunValue) {
            Intrinsics.checkParameterIsNotNull(sunValue, "sunValue");
            BigDecimal bigDecimal = new BigDecimal(sunValue);
            BigDecimal pow = BigDecimal.TEN.pow(6);
            return bigDecimal.divide(pow);
        }

        /**
         * Fractions of a sun are dropped toward zero: 0.0000015 TRX gives 1 sun.
         */
        public final BigInteger trxToSun(BigDecimal trxValue) {
            Intrinsics.checkParameterIsNotNull(trxValue, "trxValue");
            BigDecimal pow = BigDecimal.TEN.pow(6);
            return trxValue.multiply(pow).toBigInteger();
        }
    }
}
