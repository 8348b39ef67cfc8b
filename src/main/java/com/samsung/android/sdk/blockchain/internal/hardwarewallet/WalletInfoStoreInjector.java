/*
 * Sets the store's preferences, which must happen before any store method runs.
 */
package com.samsung.android.sdk.blockchain.internal.hardwarewallet;

import android.content.SharedPreferences;

public final class WalletInfoStoreInjector {
  public static void injectSharedPreferences(WalletInfoStore instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
