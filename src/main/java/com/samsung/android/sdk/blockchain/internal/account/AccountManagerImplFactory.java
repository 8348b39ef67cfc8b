package com.samsung.android.sdk.blockchain.internal.account;

import android.content.Context;

import a.a.b_2;

import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImpl;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.WalletInfoStore;

import javax.a.a_2;

/**
 * Each provide() builds a new AccountManagerImpl with its own single-thread executor and so its
 * own restore queue. Only the static wallet-info lock is shared between instances.
 */
public final class AccountManagerImplFactory implements b_2<AccountManagerImpl> {
    private final a_2<AccountStore> accountRepositoryHelperProvider;
    private final a_2<Context> contextProvider;
    private final a_2<HardwareWalletManagerImpl> hardwareWalletManagerProvider;
    private final a_2<WalletInfoStore> walletInfoRepositoryHelperProvider;

    public AccountManagerImplFactory(a_2<Context> contextProvider, a_2<AccountStore> accountRepositoryHelperProvider, a_2<WalletInfoStore> walletInfoRepositoryHelperProvider, a_2<HardwareWalletManagerImpl> hardwareWalletManagerProvider) {
        this.contextProvider = contextProvider;
        this.accountRepositoryHelperProvider = accountRepositoryHelperProvider;
        this.walletInfoRepositoryHelperProvider = walletInfoRepositoryHelperProvider;
        this.hardwareWalletManagerProvider = hardwareWalletManagerProvider;
    }

    public static AccountManagerImpl get(a_2<Context> contextProvider, a_2<AccountStore> accountRepositoryHelperProvider, a_2<WalletInfoStore> walletInfoRepositoryHelperProvider, a_2<HardwareWalletManagerImpl> hardwareWalletManagerProvider) {
        // Argument order must match the constructor: context, account store, wallet info store,
        // hardware wallet manager.
        return new AccountManagerImpl(contextProvider.b(), accountRepositoryHelperProvider.b(), walletInfoRepositoryHelperProvider.b(), hardwareWalletManagerProvider.b());
    }

    public static AccountManagerImplFactory create(a_2<Context> contextProvider, a_2<AccountStore> accountRepositoryHelperProvider, a_2<WalletInfoStore> walletInfoRepositoryHelperProvider, a_2<HardwareWalletManagerImpl> hardwareWalletManagerProvider) {
        return new AccountManagerImplFactory(contextProvider, accountRepositoryHelperProvider, walletInfoRepositoryHelperProvider, hardwareWalletManagerProvider);
    }

    public AccountManagerImpl provide() {
        return get(this.contextProvider, this.accountRepositoryHelperProvider, this.walletInfoRepositoryHelperProvider, this.hardwareWalletManagerProvider);
    }

    @Override
    public AccountManagerImpl b() {
        return provide();
    }
}
