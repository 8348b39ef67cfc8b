/*
 * Turns an EthereumCoinService into an AvailabilityManager through BlockchainServiceModule. get()
 * hands the stored module and provider to the static provide method. That method resolves the
 * provider and passes the service to the static proxy, which calls the module and rejects a null
 * result. EthereumComponentImpl skips the provider path and calls the proxy with a client it has
 * already built.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.internal.AvailabilityManager;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumCoinService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EthereumAvailabilityManagerFactory implements Factory<AvailabilityManager> {
  private BlockchainServiceModule blockchainServiceModule;

  private Provider<EthereumCoinService> ethereumCoinServiceProvider;

  public EthereumAvailabilityManagerFactory(BlockchainServiceModule blockchainServiceModule,
      Provider<EthereumCoinService> ethereumCoinServiceProvider) {
    this.blockchainServiceModule = blockchainServiceModule;
    this.ethereumCoinServiceProvider = ethereumCoinServiceProvider;
  }

  public static AvailabilityManager provideAvailabilityManager(
      BlockchainServiceModule blockchainServiceModule,
      Provider<EthereumCoinService> ethereumServiceRemoteClientProvider) {
    // The provider is read on every call, so this factory caches nothing, and any reuse depends on
    // the provider passed in.
    return proxyProvideAvailabilityManager(blockchainServiceModule, ethereumServiceRemoteClientProvider.get());
  }

  public static AvailabilityManager proxyProvideAvailabilityManager(
      BlockchainServiceModule blockchainServiceModule,
      EthereumCoinService ethereumServiceRemoteClient) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null; the module shown always constructs a new manager.
    return Preconditions.checkNotNull(blockchainServiceModule.createAvailabilityManager(ethereumServiceRemoteClient), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AvailabilityManager get() {
    // With the module shown, two get() calls give two distinct availability managers.
    return provideAvailabilityManager(this.blockchainServiceModule, this.ethereumCoinServiceProvider);
  }
}
