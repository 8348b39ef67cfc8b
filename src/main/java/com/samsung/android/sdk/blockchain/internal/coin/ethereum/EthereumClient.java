/*
 * Lists the Ethereum operations the SDK needs: fee and token lookups per network, nonce, balance
 * and token balance reads for an account at a block tag, gas estimation, and sending a transaction
 * through a hardware wallet.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum;

import android.content.Context;

import com.samsung.android.sdk.blockchain.account.Account;
import com.samsung.android.sdk.blockchain.account.ethereum.EthereumAccount;
import com.samsung.android.sdk.blockchain.coin.TransactionResult;
import com.samsung.android.sdk.blockchain.ethereum.BlockTag;
import com.samsung.android.sdk.blockchain.ethereum.EthereumFeeInfo;
import com.samsung.android.sdk.blockchain.ethereum.EthereumTokenInfo;
import com.samsung.android.sdk.blockchain.network.Network;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;

import java.math.BigInteger;

public interface EthereumClient {
   EthereumFeeInfo getFeeInfo(Network networkType);

   EthereumTokenInfo getTokenInfo(Network networkType, String contractAddress);

   /**
    * Declared to throw Throwable, so every caller must catch or rethrow any failure. The gas,
    * value, token address, data and nonce arguments are all passed in by the caller.
    */
   TransactionResult sendTransaction(Context context, HardwareWallet wallet, Account fromAccount, String toAddress,
         BigInteger gasPrice, BigInteger gasLimit, BigInteger value, String tokenAddress, String data,
         BigInteger nonce) throws Throwable;

   BigInteger getNonce(EthereumAccount account);

   BigInteger retrieveBalance(EthereumAccount account, BlockTag blockTag);

   BigInteger estimateGas(EthereumAccount account, String toAddress, BigInteger value, String data);

   BigInteger retrieveTokenBalance(EthereumAccount account, BlockTag blockTag);
}
