package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumRpcClient;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks the module for a new EthereumRpcClient built from the current CoinNetworkInfo;
 * no client is kept between calls.
 */
public final class EthereumAccountFactory implements Factory<EthereumRpcClient> {
   private BlockchainServiceModule module;
   private Provider<CoinNetworkInfo> coinNetworkInfoProvider;

   public EthereumAccountFactory(BlockchainServiceModule module, Provider<CoinNetworkInfo> coinNetworkInfoProvider) {
      this.module = module;
      this.coinNetworkInfoProvider = coinNetworkInfoProvider;
   }

   public static EthereumRpcClient provideEthereumAccount(
           BlockchainServiceModule instance,
           CoinNetworkInfo info) {
      // A null from createWeb3JInterface becomes a NullPointerException here rather than a null
      // client.
      return Preconditions.checkNotNull(instance
              .createWeb3JInterface(info),
              "Cannot return null from a non-@Nullable @Provides method");
   }

   public static EthereumRpcClient proxyProvideEthereumAccount(
           BlockchainServiceModule instance,
           Provider<CoinNetworkInfo> coinNetworkInfoProvider) {
      return provideEthereumAccount(
              instance,
              coinNetworkInfoProvider.get());
   }

   public EthereumRpcClient create() {
      return proxyProvideEthereumAccount(this.module, this.coinNetworkInfoProvider);
   }

   @Override
   public EthereumRpcClient get() {
      return create();
   }
}
