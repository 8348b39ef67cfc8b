/*
 * Declares what the application-wide graph exposes beyond BlockchainComponent: it creates Tron and
 * Ethereum subgraphs from a network-info module or holder. It also injects dependencies into
 * TronServiceImpl and EthereumRemoteClientImpl instances.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumRemoteClientImpl;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronServiceImpl;
import kotlin.Metadata;

@Metadata
public interface ExtensionApplicationComponent extends BlockchainComponent {

    TronComponent createTron(CoinNetworkInfoModule coinNetworkInfoModule);

    EthereumComponent createEthereum(CoinNetworkInfoHolder coinNetworkInfoHolder);

    void injectTron(TronServiceImpl service);

    void injectEthereum(EthereumRemoteClientImpl service);
}
