/*
 * Dependency-injection factory that builds a HardwareWalletManager from an injected provider of
 * its implementation.
 */
package com.samsung.android.sdk.blockchain.hardwarewallet;

import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HardwareWalletManagerFactory implements Factory<HardwareWalletManager> {
  private final Provider<HardwareWalletManagerImpl> provider;

  public HardwareWalletManagerFactory(Provider<HardwareWalletManagerImpl> provider) {
    this.provider = provider;
  }

  @Override
  public HardwareWalletManager get() {
    return provide(provider);
  }

  public static HardwareWalletManager provide(Provider<HardwareWalletManagerImpl> provider) {
    return new HardwareWalletManager(provider.get());
  }

  public static HardwareWalletManagerFactory create(Provider<HardwareWalletManagerImpl> provider) {
    return new HardwareWalletManagerFactory(provider);
  }
}
