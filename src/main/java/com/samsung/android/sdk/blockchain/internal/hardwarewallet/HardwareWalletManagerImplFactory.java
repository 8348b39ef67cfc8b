/*
 * Builds HardwareWalletManagerImpl objects from six providers: the Android Context, the keystore
 * chain service, the USB and BLE connectors, the account store and the wallet info store. The
 * instance get() and the static provideInstance share one path, so a direct call with providers
 * behaves like a call through the factory. create() only wraps the providers for later use.
 */
package com.samsung.android.sdk.blockchain.internal.hardwarewallet;

import android.content.Context;

import com.samsung.android.sdk.blockchain.internal.account.AccountStore;
import com.samsung.android.sdk.blockchain.internal.wallet.keystore.SamsungKeystoreImpl;
import com.samsung.android.sdk.blockchain.internal.ledger.LedgerBleImpl;
import com.samsung.android.sdk.blockchain.internal.ledger.LedgerUsbImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a HardwareWalletManagerImpl. The provider field
 * names do not match the types they supply, so go by the declared types.
 */
public final class HardwareWalletManagerImplFactory implements Factory<HardwareWalletManagerImpl> {
  /**
   * Supplies the Context, the manager's first argument.
   */
  private final Provider<Context> contextProvider;

  /**
   * Supplies the keystore chain service, the manager's second argument.
   */
  private final Provider<SamsungKeystoreImpl> backendProvider;

  /**
   * Supplies the USB connector, the third argument.
   */
  private final Provider<LedgerUsbImpl> connectorProvider;

  /**
   * Supplies the BLE connector, the fourth argument.
   */
  private final Provider<LedgerBleImpl> commanderProvider;

  /**
   * Supplies the account store, the fifth argument.
   */
  private final Provider<AccountStore> transportProvider;

  private final Provider<WalletInfoStore> walletInfoStoreProvider;

  public HardwareWalletManagerImplFactory(Provider<Context> contextProvider,
      Provider<SamsungKeystoreImpl> backendProvider,
      Provider<LedgerUsbImpl> connectorProvider, Provider<LedgerBleImpl> commanderProvider,
      Provider<AccountStore> transportProvider,
      Provider<WalletInfoStore> walletInfoStoreProvider) {
    this.contextProvider = contextProvider;
    this.backendProvider = backendProvider;
    this.connectorProvider = connectorProvider;
    this.commanderProvider = commanderProvider;
    this.transportProvider = transportProvider;
    this.walletInfoStoreProvider = walletInfoStoreProvider;
  }

  /**
   * Resolves every provider once per call, in constructor argument order. A new manager is always
   * constructed; any sharing comes only from the providers themselves.
   */
  public static HardwareWalletManagerImpl provideInstance(
      Provider<Context> contextProvider, Provider<SamsungKeystoreImpl> backendProvider,
      Provider<LedgerUsbImpl> connectorProvider, Provider<LedgerBleImpl> commanderProvider,
      Provider<AccountStore> transportProvider,
      Provider<WalletInfoStore> walletInfoStoreProvider) {
    // If a provider throws, construction stops, and the providers later in the list are not
    // called.
    return new HardwareWalletManagerImpl(
        contextProvider.get(), backendProvider.get(), connectorProvider.get(), commanderProvider.get(), transportProvider.get(), walletInfoStoreProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static HardwareWalletManagerImplFactory create(Provider<Context> contextProvider,
      Provider<SamsungKeystoreImpl> backendProvider,
      Provider<LedgerUsbImpl> connectorProvider, Provider<LedgerBleImpl> commanderProvider,
      Provider<AccountStore> transportProvider,
      Provider<WalletInfoStore> walletInfoStoreProvider) {
    return new HardwareWalletManagerImplFactory(contextProvider, backendProvider, connectorProvider, commanderProvider, transportProvider, walletInfoStoreProvider);
  }

  @Override
  public HardwareWalletManagerImpl get() {
    // Passes the fields in the order they were stored, so each provider reaches the matching
    // parameter of provideInstance.
    return provideInstance(contextProvider, backendProvider, connectorProvider, commanderProvider, transportProvider, walletInfoStoreProvider);
  }
}
