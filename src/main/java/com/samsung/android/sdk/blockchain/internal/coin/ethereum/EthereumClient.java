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
    * Sends from fromAccount through the given hardware wallet. It is the only call here declared
    * to throw any Throwable.
    */
   TransactionResult sendTransaction(Context context, HardwareWallet wallet, Account fromAccount, String toAddress,
         BigInteger gasPrice, BigInteger gasLimit, BigInteger value, String tokenAddress, String data,
         BigInteger nonce) throws Throwable;

   BigInteger getNonce(EthereumAccount account);

   BigInteger retrieveBalance2(EthereumAccount account, BlockTag blockTag);

   BigInteger estimateGas(EthereumAccount account, String toAddress, BigInteger value, String data);

   BigInteger retrieveTokenBalance2(EthereumAccount account, BlockTag blockTag);

   // Default-argument bridges: bit 2 of the mask means the block tag was omitted and falls back to LATEST
   public static final class DefaultImpls {
      public static BigInteger retrieveBalance2$default(EthereumClient client, EthereumAccount account, BlockTag blockTag, int mask, Object superMarker) {
         // A non-null marker means a super call, which these bridges always reject.
         if(superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: retrieveBalance");
         } else {
            // Example: with mask 2, any blockTag, even null, queries LATEST. With mask 0, blockTag
            // passes through unchanged.
            if((mask & 2) != 0) {
               blockTag = BlockTag.LATEST;
            }

            return client.retrieveBalance2(account, blockTag);
         }
      }

      public static BigInteger retrieveTokenBalance2$default(EthereumClient client, EthereumAccount account, BlockTag blockTag, int mask, Object superMarker) {
         if(superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: retrieveTokenBalance");
         } else {
            // Same default rule as the balance bridge, applied to the token balance.
            if((mask & 2) != 0) {
               blockTag = BlockTag.LATEST;
            }

            return client.retrieveTokenBalance2(account, blockTag);
         }
      }
   }
}
