/*
 * Produces the Ethereum remote client from a Context and an RPC client through
 * BlockchainServiceModule. get() and the static provide method resolve both providers on every
 * call and pass the values to the static proxy. The proxy invokes the module and rejects a null
 * result. EthereumComponentImpl calls the proxy directly with a context and an RPC client it
 * already holds.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import android.content.Context;

import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumCoinService;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumRpcClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EthereumRemoteClientFactory implements Factory<EthereumCoinService> {
  private BlockchainServiceModule blockchainServiceModule;

  private Provider<Context> contextProvider;

  private Provider<EthereumRpcClient> ethereumRpcClientProvider;

  public EthereumRemoteClientFactory(BlockchainServiceModule blockchainServiceModule,
      Provider<Context> contextProvider, Provider<EthereumRpcClient> ethereumRpcClientProvider) {
    this.blockchainServiceModule = blockchainServiceModule;
    this.contextProvider = contextProvider;
    this.ethereumRpcClientProvider = ethereumRpcClientProvider;
  }

  public static EthereumCoinService provideEthereumRemoteClient(
      BlockchainServiceModule blockchainServiceModule, Provider<Context> contextProvider,
      Provider<EthereumRpcClient> web3JInterfaceProvider) {
    // Both providers are read again on every call, the context first and then the RPC client, and
    // nothing is cached here.
    return proxyProvideEthereumRemoteClient(blockchainServiceModule, contextProvider.get(), web3JInterfaceProvider.get());
  }

  public static EthereumCoinService proxyProvideEthereumRemoteClient(
      BlockchainServiceModule blockchainServiceModule, Context context,
      EthereumRpcClient web3JInterface) {
    // The module shown constructs a new EthereumRemoteClientImpl on every call, so this null check
    // fails only if the module returns null.
    return Preconditions.checkNotNull(blockchainServiceModule.createEthereumRemoteClient(context, web3JInterface), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EthereumCoinService get() {
    // With the module shown, two get() calls give two distinct remote clients.
    return provideEthereumRemoteClient(this.blockchainServiceModule, this.contextProvider, this.ethereumRpcClientProvider);
  }
}
