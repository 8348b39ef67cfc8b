/*
 * Builds an EthereumRpcClient from the current CoinNetworkInfo by way of
 * BlockchainServiceModule.createWeb3JInterface. get calls create, which hands the module and
 * provider to the static proxy method. That method resolves the provider, and the static provide
 * method calls the module and rejects a null result with NullPointerException.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumRpcClient;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EthereumRpcClientFactory implements Factory<EthereumRpcClient> {
   private BlockchainServiceModule module;
   private Provider<CoinNetworkInfo> coinNetworkInfoProvider;

   public EthereumRpcClientFactory(BlockchainServiceModule module, Provider<CoinNetworkInfo> coinNetworkInfoProvider) {
      this.module = module;
      this.coinNetworkInfoProvider = coinNetworkInfoProvider;
   }

   public static EthereumRpcClient provideEthereumRpcClient(
           BlockchainServiceModule instance,
           CoinNetworkInfo info) {
      return Preconditions.checkNotNull(instance
              .createWeb3JInterface(info),
              "Cannot return null from a non-@Nullable @Provides method");
   }

   /**
    * The network info is read from the provider on each call, so each client is built from
    * whatever that provider returns at that moment.
    */
   public static EthereumRpcClient proxyProvideEthereumRpcClient(
           BlockchainServiceModule instance,
           Provider<CoinNetworkInfo> coinNetworkInfoProvider) {
      return provideEthereumRpcClient(
              instance,
              coinNetworkInfoProvider.get());
   }

   public EthereumRpcClient create() {
      return proxyProvideEthereumRpcClient(this.module, this.coinNetworkInfoProvider);
   }

   @Override
   public EthereumRpcClient get() {
      return create();
   }
}
