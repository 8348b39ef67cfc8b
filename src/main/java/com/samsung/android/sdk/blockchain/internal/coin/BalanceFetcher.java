package com.samsung.android.sdk.blockchain.internal.coin;

import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;

import java.math.BigInteger;

/**
 * An interface for get balance of account
 */
public interface BalanceFetcher {
   /**
    * Returns the balance of address on the given network; may throw any Throwable.
    */
   BigInteger fetchBalance(String address, CoinNetworkInfo coinNetworkInfo) throws Throwable;
}
