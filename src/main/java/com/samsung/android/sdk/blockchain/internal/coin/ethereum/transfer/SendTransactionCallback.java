package com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer;

import com.samsung.android.sdk.blockchain.coin.TransactionResult;

import kotlin.Metadata;

@Metadata
public interface SendTransactionCallback {
    void onSendTransactionFail(TransactionResult ret, Exception e);

    void onSendTransactionSuccess(String transactionId);

    @Metadata
    final class SendTransactionCallbackDefaults {
        /**
         * Fills in omitted arguments: mask bit 1 sets ret to null, bit 2 sets e to null. A
         * non-null obj marks a super call, which is rejected.
         */
        public static void onSendTransactionFail$default(SendTransactionCallback sendTransactionCallback, TransactionResult ret, Exception e, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onSendTransactionFail");
            }
            if ((i & 1) != 0) {
                ret = null;
            }
            if ((i & 2) != 0) {
                e = null;
            }
            sendTransactionCallback.onSendTransactionFail(ret, e);
        }
    }
}
