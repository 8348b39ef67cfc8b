/*
 * Supplies the account SharedPreferences by resolving a Context from the held provider and passing
 * it to SharedPreferencesModule.provideAccountPreferences. get runs create, then the static proxy
 * method that resolves the provider, then the static provide method that calls the module and
 * turns a null result into a NullPointerException.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
   private final SharedPreferencesModule module;
   private final Provider<Context> contextProvider;

   public SharedPreferencesFactory(
           SharedPreferencesModule module,
           Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   public static SharedPreferences provideAccountPreferences(
           SharedPreferencesModule instance,
           Context context) {
      return Preconditions.checkNotNull(instance
              .provideAccountPreferences(context),
              "Cannot return null from a non-@Nullable @Provides method");
   }

   public static SharedPreferences proxyProvideAccountPreferences(
           SharedPreferencesModule instance,
           Provider<Context> contextProvider) {
      // The context is resolved on each call. Android's getSharedPreferences returns one shared
      // instance per file name within a process, so repeated calls see the same stored data.
      return provideAccountPreferences(
              instance,
              contextProvider.get());
   }

   public static SharedPreferencesFactory createFactory(
           SharedPreferencesModule module,
           Provider<Context> contextProvider) {
      return new SharedPreferencesFactory(
              module,
              contextProvider);
   }

   public SharedPreferences create() {
      return proxyProvideAccountPreferences(this.module, contextProvider);
   }

   @Override
   public SharedPreferences get() {
      return create();
   }
}
