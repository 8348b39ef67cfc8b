/*
 * Dagger factory that builds an AccountManagerImpl from providers for the context, account store,
 * wallet info store and hardware wallet manager. The instance get() calls provide(), which calls
 * the static get. The static get pulls one value from each provider and calls the constructor. So
 * every call creates a new manager with its own worker thread. create only stores the providers
 * and asks none of them for a value.
 */
package com.samsung.android.sdk.blockchain.internal.account;

import android.content.Context;

import dagger.internal.Factory;

import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImpl;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.WalletInfoStore;

import javax.inject.Provider;

public final class AccountManagerImplFactory implements Factory<AccountManagerImpl> {
    private final Provider<AccountStore> accountRepositoryHelperProvider;
    private final Provider<Context> contextProvider;
    private final Provider<HardwareWalletManagerImpl> hardwareWalletManagerProvider;
    private final Provider<WalletInfoStore> walletInfoRepositoryHelperProvider;

    public AccountManagerImplFactory(Provider<Context> contextProvider, Provider<AccountStore> accountRepositoryHelperProvider, Provider<WalletInfoStore> walletInfoRepositoryHelperProvider, Provider<HardwareWalletManagerImpl> hardwareWalletManagerProvider) {
        this.contextProvider = contextProvider;
        this.accountRepositoryHelperProvider = accountRepositoryHelperProvider;
        this.walletInfoRepositoryHelperProvider = walletInfoRepositoryHelperProvider;
        this.hardwareWalletManagerProvider = hardwareWalletManagerProvider;
    }

    public static AccountManagerImpl get(Provider<Context> contextProvider, Provider<AccountStore> accountRepositoryHelperProvider, Provider<WalletInfoStore> walletInfoRepositoryHelperProvider, Provider<HardwareWalletManagerImpl> hardwareWalletManagerProvider) {
        // Values are fetched in constructor order, and the constructor's null checks reject any
        // provider that yields null.
        return new AccountManagerImpl(contextProvider.get(), accountRepositoryHelperProvider.get(), walletInfoRepositoryHelperProvider.get(), hardwareWalletManagerProvider.get());
    }

    /**
     * Defers all provider access until get() is called.
     */
    public static AccountManagerImplFactory create(Provider<Context> contextProvider, Provider<AccountStore> accountRepositoryHelperProvider, Provider<WalletInfoStore> walletInfoRepositoryHelperProvider, Provider<HardwareWalletManagerImpl> hardwareWalletManagerProvider) {
        return new AccountManagerImplFactory(contextProvider, accountRepositoryHelperProvider, walletInfoRepositoryHelperProvider, hardwareWalletManagerProvider);
    }

    /**
     * Same as the static get, applied to the stored providers.
     */
    public AccountManagerImpl provide() {
        return get(this.contextProvider, this.accountRepositoryHelperProvider, this.walletInfoRepositoryHelperProvider, this.hardwareWalletManagerProvider);
    }

    @Override
    public AccountManagerImpl get() {
        return provide();
    }
}
