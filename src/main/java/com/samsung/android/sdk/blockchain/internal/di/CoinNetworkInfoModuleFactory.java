/*
 * Hands out the CoinNetworkInfo held by a CoinNetworkInfoModule. get goes through create,
 * provideCoinNetworkInfo and proxyProvideCoinNetworkInfo, and the last step reads the module's
 * field and throws NullPointerException if it is null.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoinNetworkInfoModuleFactory implements Factory<CoinNetworkInfo> {
   private final CoinNetworkInfoModule module;

   public CoinNetworkInfoModuleFactory(CoinNetworkInfoModule module) {
      this.module = module;
   }

   public static CoinNetworkInfo provideCoinNetworkInfo(CoinNetworkInfoModule instance) {
      return proxyProvideCoinNetworkInfo(instance);
   }

   public static CoinNetworkInfoModuleFactory createFactory(CoinNetworkInfoModule module) {
      return new CoinNetworkInfoModuleFactory(module);
   }

   /**
    * Reads the stored value on each call, so every get returns the same object the module was
    * built with.
    */
   public static CoinNetworkInfo proxyProvideCoinNetworkInfo(CoinNetworkInfoModule instance) {
      return Preconditions.checkNotNull(instance.getCoinNetworkInfo(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public CoinNetworkInfo create() {
      return provideCoinNetworkInfo(this.module);
   }

   @Override
   public CoinNetworkInfo get() {
      return create();
   }
}
