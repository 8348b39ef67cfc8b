/*
 * Builds the outermost Ethereum object, the contract service, from network info and an
 * EthereumServiceImpl. The instance keeps the module and two providers and routes get() through
 * the static provide method. That method resolves both providers and passes the values to the
 * static proxy, which calls the module and fails on a null result. EthereumComponentImpl calls the
 * proxy directly.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.ethereum.EthereumContractService;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EthereumServiceFactory implements Factory<EthereumContractService> {
  private BlockchainServiceModule blockchainServiceModule;

  private Provider<CoinNetworkInfo> coinNetworkInfoProvider;

  private Provider<EthereumServiceImpl> ethereumServiceImplProvider;

  public EthereumServiceFactory(BlockchainServiceModule blockchainServiceModule,
      Provider<CoinNetworkInfo> coinNetworkInfoProvider,
      Provider<EthereumServiceImpl> ethereumServiceImplProvider) {
    this.blockchainServiceModule = blockchainServiceModule;
    this.coinNetworkInfoProvider = coinNetworkInfoProvider;
    this.ethereumServiceImplProvider = ethereumServiceImplProvider;
  }

  public static EthereumContractService provideCoinService(
      BlockchainServiceModule blockchainServiceModule, Provider<CoinNetworkInfo> coinNetworkInfoProvider,
      Provider<EthereumServiceImpl> ethereumServiceImplProvider) {
    // Java evaluates the arguments left to right, so the network info provider runs first, and if
    // it throws, the impl provider is never asked.
    return proxyProvideCoinService(blockchainServiceModule, coinNetworkInfoProvider.get(), ethereumServiceImplProvider.get());
  }

  public static EthereumContractService proxyProvideCoinService(
      BlockchainServiceModule blockchainServiceModule, CoinNetworkInfo coinNetworkInfo,
      EthereumServiceImpl ethereumServiceImpl) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null; the module shown always constructs a new contract service.
    return Preconditions.checkNotNull(blockchainServiceModule.createCoinService(coinNetworkInfo, ethereumServiceImpl), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EthereumContractService get() {
    // Two get() calls give two contract services, since the module shown constructs one per call
    // even when the impl provider returns the same impl.
    return provideCoinService(this.blockchainServiceModule, this.coinNetworkInfoProvider, this.ethereumServiceImplProvider);
  }
}
