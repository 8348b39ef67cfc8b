/*
 * Callback pair through which a transaction send reports either a failure result with its
 * exception or the new transaction id.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer;

import com.samsung.android.sdk.blockchain.coin.TransactionResult;

import kotlin.Metadata;

@Metadata
public interface SendTransactionCallback {
    void onSendTransactionFail(TransactionResult ret, Exception e);

    void onSendTransactionSuccess(String transactionId);
}
