/*
 * Serves DisposableManager objects through ContextModule.provideCore, routing get through
 * createCore, provideCore and proxyProvideCore. At the last step a null result throws
 * NullPointerException.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreFactory implements Factory<DisposableManager> {
   private final ContextModule module;

   public CoreFactory(ContextModule module) {
      this.module = module;
   }

   public static DisposableManager provideCore(ContextModule instance) {
      return proxyProvideCore(instance);
   }

   public static CoreFactory createFactory(ContextModule module) {
      return new CoreFactory(module);
   }

   /**
    * The module builds a new DisposableManager on each call and this factory keeps none, so each
    * get yields a separate instance.
    */
   public static DisposableManager proxyProvideCore(ContextModule instance) {
      return Preconditions.checkNotNull(instance.provideCore(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public DisposableManager createCore() {
      return provideCore(this.module);
   }

   @Override
   public DisposableManager get() {
      return createCore();
   }
}
