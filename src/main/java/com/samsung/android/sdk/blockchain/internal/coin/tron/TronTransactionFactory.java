/*
 * Lists what a Tron service does against a chosen network: read an account's balance, run a
 * contract call, look up token info by a value string, send a transaction by id and fetch
 * reference-block info. Only retrieveTokenInfo declares a checked Throwable.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron;

import com.samsung.android.sdk.blockchain.coin.TransactionResult;
import com.samsung.android.sdk.blockchain.tron.TronAccountInfo;
import com.samsung.android.sdk.blockchain.tron.TronTokenInfo;
import com.samsung.android.sdk.blockchain.network.Network;

import kotlin.Metadata;

@Metadata
public interface TronTransactionFactory {
    TronAccountInfo retrieveBalance(Network network, String address);

    String triggerConstantContract(Network network, String fromAddress, String toAddress, String amount, String data);

    TronTokenInfo retrieveTokenInfo(Network network, String value) throws Throwable;

    TransactionResult sendTransaction(Network network, String transactionId);

    TronReferenceInfo retrieveReference(Network network);
}
