package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumRemoteClientImpl;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronServiceImpl;
import kotlin.Metadata;

/**
 * Extends BlockchainComponent with methods that create TronComponent and EthereumComponent and
 * inject fields into the Tron and Ethereum implementations.
 */
@Metadata
public interface ExtensionApplicationComponent extends BlockchainComponent {

    TronComponent createNetwork(CoinNetworkInfoModule cnim);

    EthereumComponent createWallet(CoinNetworkInfoHolder cnih);

    void injectTron(TronServiceImpl t);

    void injectEthereum(EthereumRemoteClientImpl e);
}
