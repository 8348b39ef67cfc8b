/*
 * Converts an integer count of smallest units into a decimal amount.
 */
package com.samsung.android.sdk.blockchain.internal.masking;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.BigInteger;

@Metadata
public final class DecimalUtils {
    public static final Companion Companion = new Companion();

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public final BigDecimal toDecimalAmount(BigInteger value, int decimal) {
            Intrinsics.checkParameterIsNotNull(value, "value");
            // Dividing by a power of ten always gives an exact result, so no rounding mode is
            // needed: 1500 with decimal 3 gives 1.5.
            return new BigDecimal(value).divide(BigDecimal.TEN.pow(decimal));
        }
    }
}
