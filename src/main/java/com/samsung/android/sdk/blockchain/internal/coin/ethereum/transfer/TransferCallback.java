/*
 * Callback through which a transfer step hands over every parameter of an Ethereum transfer
 * (recipient, amount, gas price and limit, fee, nonce, chain id, token info and amount, and
 * balance), and later reports the outcome as a TransferResult.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer;

import com.samsung.android.sdk.blockchain.coin.FeeInfo;
import com.samsung.android.sdk.blockchain.ethereum.EthereumTokenInfo;

import java.math.BigInteger;

import kotlin.Metadata;

@Metadata
public interface TransferCallback {
    void onTransfer(String toAddress, BigInteger amount, BigInteger gasPrice, FeeInfo feeInfo, BigInteger gasLimit, BigInteger nonce, BigInteger chainId, EthereumTokenInfo tokenInfo, BigInteger tokenAmount, BigInteger balance);

    void onTransferResult(TransferResult result);
}
