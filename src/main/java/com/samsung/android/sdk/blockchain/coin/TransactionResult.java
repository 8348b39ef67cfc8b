/*
 * Carries a transaction hash and a nested Error, both held non-null. The no-argument constructors
 * go through Kotlin default-argument bridge constructors, where each set bit in mask replaces the
 * matching argument with its default. toString passes the hash through MaskingKt.masking before
 * printing it.
 */
package com.samsung.android.sdk.blockchain.coin;

import com.samsung.android.sdk.blockchain.internal.masking.MaskingKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class TransactionResult {

    private final String hash;
    private final Error error;

    public TransactionResult(String hash, Error error) {
        Intrinsics.checkParameterIsNotNull(hash, "hash");
        Intrinsics.checkParameterIsNotNull(error, "error");

        this.hash = hash;
        this.error = error;
    }

    public TransactionResult() {
        this(null, null, 3, null);
    }

    public TransactionResult(String hash,
                             Error error,
                             int mask,
                             DefaultConstructorMarker marker) {
        // Bit 1 selects an empty-string hash and bit 2 a default Error. TransactionResult() passes
        // mask 3, so both values are defaulted and its null arguments never reach the null checks.
        this(((mask & 1) != 0) ? "" : hash, ((mask & 2) != 0) ? new Error(0, null, 3, null) : error);
    }

    public final String getHash() {
        return hash;
    }

    public final Error getError() {
        return error;
    }

    @Override
    public String toString() {
        // The hash is printed only after MaskingKt.masking has processed it, while the error is
        // printed through its own toString.
        return "TransactionResult(hash='" + MaskingKt.masking(hash, 6, Integer.MAX_VALUE, '*', Integer.MAX_VALUE) + "', error=" + error + ')';
    }

    public static final class Error {

        private final int code;
        private final String message;

        /**
         * The message must be non-null. The code has no range check, so any int is kept.
         */
        public Error(int code, String message) {
            Intrinsics.checkParameterIsNotNull(message, "message");

            this.code = code;
            this.message = message;
        }

        public Error() {
            this(0, null, 3, null);
        }

        public Error(int code,
                     String message,
                     int mask,
                     DefaultConstructorMarker marker) {
            // This uses the same mask scheme: bit 1 gives code 0 and bit 2 an empty message.
            // Error() passes mask 3, yielding code 0 and message "".
            this(((mask & 1) != 0) ? 0 : code, ((mask & 2) != 0) ? "" : message);
        }

        public final String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "Error(code=" + code + ", message='" + message + "')";
        }
    }
}
