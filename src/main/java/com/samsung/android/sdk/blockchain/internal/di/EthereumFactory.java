/*
 * Assembles an EthereumServiceImpl by asking BlockchainServiceModule.createEthereumService to
 * combine a Context, a CoinNetworkInfo, an AccountManagerImpl, a HardwareWalletManagerImpl, an
 * EthereumCoinService and an AvailabilityManager. Each get runs create, then the static proxy
 * method, which resolves all six providers, then the static provide method, which calls the module
 * and rejects a null result. The factory stores no result, so every get resolves the providers and
 * calls the module again.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import android.content.Context;
import com.samsung.android.sdk.blockchain.internal.AvailabilityManager;
import com.samsung.android.sdk.blockchain.internal.account.AccountManagerImpl;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumCoinService;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumServiceImpl;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImpl;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EthereumFactory implements Factory<EthereumServiceImpl> {
   private BlockchainServiceModule module;
   private Provider<Context> contextProvider;
   private Provider<CoinNetworkInfo> coinNetworkInfoProvider;
   /**
    * Going by their declared types, keystoreProvider supplies AccountManagerImpl,
    * samsungKeystoreProvider supplies HardwareWalletManagerImpl, walletProvider supplies
    * EthereumCoinService and clientProvider supplies AvailabilityManager.
    */
   private Provider<AccountManagerImpl> keystoreProvider;
   private Provider<HardwareWalletManagerImpl> samsungKeystoreProvider;
   private Provider<EthereumCoinService> walletProvider;
   private Provider<AvailabilityManager> clientProvider;

   /**
    * Only stores the providers without resolving them, so nothing is built until get is called.
    */
   public EthereumFactory(
           BlockchainServiceModule module,
           Provider<Context> contextProvider,
           Provider<CoinNetworkInfo> coinNetworkInfoProvider,
           Provider<AccountManagerImpl> keystoreProvider,
           Provider<HardwareWalletManagerImpl> samsungKeystoreProvider,
           Provider<EthereumCoinService> walletProvider,
           Provider<AvailabilityManager> clientProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.coinNetworkInfoProvider = coinNetworkInfoProvider;
      this.keystoreProvider = keystoreProvider;
      this.samsungKeystoreProvider = samsungKeystoreProvider;
      this.walletProvider = walletProvider;
      this.clientProvider = clientProvider;
   }

   public static EthereumServiceImpl provideEthereum(
           BlockchainServiceModule instance,
           Context context,
           CoinNetworkInfo info,
           AccountManagerImpl accountManager,
           HardwareWalletManagerImpl manager,
           EthereumCoinService service,
           AvailabilityManager availabilityManager) {
      // Throws NullPointerException with the given message if createEthereumService returns null.
      return Preconditions.checkNotNull(instance
              .createEthereumService(
                      context,
                      info,
                      accountManager,
                      manager,
                      service,
                      availabilityManager),
              "Cannot return null from a non-@Nullable @Provides method");
   }

   public static EthereumServiceImpl proxyProvideEthereum(
           BlockchainServiceModule instance,
           Provider<Context> contextProvider,
           Provider<CoinNetworkInfo> coinNetworkInfoProvider,
           Provider<AccountManagerImpl> keystoreProvider,
           Provider<HardwareWalletManagerImpl> samsungKeystoreProvider,
           Provider<EthereumCoinService> walletProvider,
           Provider<AvailabilityManager> clientProvider) {
      // Java evaluates arguments left to right, so the providers are resolved in the order
      // context, network info, account manager, hardware wallet manager, coin service,
      // availability manager. If any of them throws, the later ones are not resolved and the
      // module is not called.
      return provideEthereum(
              instance,
              contextProvider.get(),
              coinNetworkInfoProvider.get(),
              keystoreProvider.get(),
              samsungKeystoreProvider.get(),
              walletProvider.get(),
              clientProvider.get()

              );
   }

   public EthereumServiceImpl create() {
      return proxyProvideEthereum(this.module, this.contextProvider, this.coinNetworkInfoProvider, this.keystoreProvider, this.samsungKeystoreProvider, this.walletProvider, this.clientProvider);
   }

   @Override
   public EthereumServiceImpl get() {
      return create();
   }
}
