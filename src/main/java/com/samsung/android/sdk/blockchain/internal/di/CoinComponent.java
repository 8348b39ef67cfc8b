/*
 * A coin subcomponent must hand out the Ethereum contract service, and EthereumComponent builds on
 * this contract.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.ethereum.EthereumContractService;

public interface CoinComponent {
	EthereumContractService getEthereumContractService();
}
