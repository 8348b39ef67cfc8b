/*
 * Serves the Context held by a ContextModule. get calls createContext, which passes through
 * provideContext to proxyProvideContext, where the module's stored context is read and a null
 * result throws NullPointerException with the given message. The same Context object comes back on
 * every call.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
   private final ContextModule module;

   public ContextFactory(ContextModule module) {
      this.module = module;
   }

   public static Context provideContext(ContextModule instance) {
      return proxyProvideContext(instance);
   }

   public static ContextFactory createFactory(ContextModule module) {
      return new ContextFactory(module);
   }

   public static Context proxyProvideContext(ContextModule instance) {
      return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public Context createContext() {
      return provideContext(this.module);
   }

   @Override
   public Context get() {
      return createContext();
   }
}
