/*
 * Supplies ChainService instances by resolving a SamsungKeystoreImpl from the held provider and
 * passing it through AdapterModule.provideSamsungKeystore, which returns that same object. get
 * runs create, then the static proxy method that resolves the provider, then the static provide
 * method that rejects a null result with NullPointerException. The factory caches nothing, so the
 * provider is asked again on every get.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.internal.hardwarewallet.ChainService;
import com.samsung.android.sdk.blockchain.internal.wallet.keystore.SamsungKeystoreImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SamsungKeystoreFactory implements Factory<ChainService> {
   private final AdapterModule module;
   private final Provider<SamsungKeystoreImpl> samsungKeystoreImplProvider;

   public SamsungKeystoreFactory(
           AdapterModule module,
           Provider<SamsungKeystoreImpl> samsungKeystoreImplProvider) {
      this.module = module;
      this.samsungKeystoreImplProvider = samsungKeystoreImplProvider;
   }

   /**
    * A null argument is rejected inside the module before this null check runs.
    */
   public static ChainService provideSamsungKeystore(
           AdapterModule instance,
           SamsungKeystoreImpl samsungKeystoreImpl) {
      return Preconditions.checkNotNull(instance
              .provideSamsungKeystore(samsungKeystoreImpl),
              "Cannot return null from a non-@Nullable @Provides method");
   }

   /**
    * Whether two calls return the same keystore object depends only on the provider passed in.
    */
   public static ChainService proxyProvideSamsungKeystore(
           AdapterModule instance,
           Provider<SamsungKeystoreImpl> samsungKeystoreImplProvider) {
      return provideSamsungKeystore(
              instance,
              samsungKeystoreImplProvider.get());
   }

   public static SamsungKeystoreFactory createFactory(
           AdapterModule module,
           Provider<SamsungKeystoreImpl> samsungKeystoreImplProvider) {
      return new SamsungKeystoreFactory(
              module,
              samsungKeystoreImplProvider);
   }

   public ChainService create() {
      return proxyProvideSamsungKeystore(this.module, samsungKeystoreImplProvider);
   }

   @Override
   public ChainService get() {
      return create();
   }
}
