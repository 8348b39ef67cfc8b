package com.samsung.android.sdk.blockchain.internal.account;

import android.content.SharedPreferences;

import a.a.b_2;

import javax.a.a_2;

/**
 * Each provide() returns a new AccountStore. Its shared preferences are set before it is returned,
 * so callers never get one without them.
 */
public final class AccountRepositoryHelperFactory implements b_2<AccountStore> {
    private final a_2<SharedPreferences> sharedPreferencesProvider;

    public AccountRepositoryHelperFactory(a_2<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static AccountStore get(a_2<SharedPreferences> sharedPreferencesProvider) {
        AccountStore accountRepositoryHelper = new AccountStore();
        AccountRepositoryHelperInjector.injectSharedPreferences(accountRepositoryHelper, sharedPreferencesProvider.b());
        return accountRepositoryHelper;
    }

    public static AccountRepositoryHelperFactory create(a_2<SharedPreferences> sharedPreferencesProvider) {
        return new AccountRepositoryHelperFactory(sharedPreferencesProvider);
    }

    public AccountStore provide() {
        return get(this.sharedPreferencesProvider);
    }

    @Override
    public AccountStore b() {
        return provide();
    }
}
