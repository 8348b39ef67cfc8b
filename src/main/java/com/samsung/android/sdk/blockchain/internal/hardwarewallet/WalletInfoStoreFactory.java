/*
 * Dagger factory that builds a new WalletInfoStore on each get(), taking SharedPreferences from
 * the provider and injecting it before returning, so the store is usable immediately.
 */
package com.samsung.android.sdk.blockchain.internal.hardwarewallet;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletInfoStoreFactory implements Factory<WalletInfoStore> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public WalletInfoStoreFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Each call creates a separate instance with its own lock and cached map.
   */
  public static WalletInfoStore provideInstance(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    WalletInfoStore instance = new WalletInfoStore();
    WalletInfoStoreInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  public static WalletInfoStoreFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new WalletInfoStoreFactory(sharedPreferencesProvider);
  }

  @Override
  public WalletInfoStore get() {
    return provideInstance(sharedPreferencesProvider);
  }
}
