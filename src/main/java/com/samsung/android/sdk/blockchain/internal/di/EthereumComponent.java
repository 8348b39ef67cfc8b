/*
 * Extends the coin contract with access to the Ethereum remote coin client.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumCoinService;

public interface EthereumComponent extends CoinComponent {
	EthereumCoinService getEthereumCoinService();
}
