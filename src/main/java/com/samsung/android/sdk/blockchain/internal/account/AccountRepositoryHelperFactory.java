/*
 * Dagger factory for AccountStore. Each get() creates a fresh store with the no-argument
 * constructor, then sets its SharedPreferences through the field injector. create only wraps the
 * provider.
 */
package com.samsung.android.sdk.blockchain.internal.account;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRepositoryHelperFactory implements Factory<AccountStore> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public AccountRepositoryHelperFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static AccountStore get(Provider<SharedPreferences> sharedPreferencesProvider) {
        AccountStore accountRepositoryHelper = new AccountStore();
        // The preferences are pulled from the provider again on every call.
        AccountRepositoryHelperInjector.injectSharedPreferences(accountRepositoryHelper, sharedPreferencesProvider.get());
        return accountRepositoryHelper;
    }

    public static AccountRepositoryHelperFactory create(Provider<SharedPreferences> sharedPreferencesProvider) {
        return new AccountRepositoryHelperFactory(sharedPreferencesProvider);
    }

    public AccountStore provide() {
        return get(this.sharedPreferencesProvider);
    }

    @Override
    public AccountStore get() {
        return provide();
    }
}
