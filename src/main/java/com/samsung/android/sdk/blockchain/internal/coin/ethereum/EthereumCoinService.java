/*
 * Joins the Ethereum client operations and balance fetching into one service type.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum;

import com.samsung.android.sdk.blockchain.internal.coin.BalanceFetcher;

public interface EthereumCoinService extends EthereumClient, BalanceFetcher {
}
