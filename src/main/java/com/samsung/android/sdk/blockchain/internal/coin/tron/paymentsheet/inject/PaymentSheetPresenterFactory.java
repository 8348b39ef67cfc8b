/*
 * Builds a TronPaymentSheetPresenter for Dagger from a PaymentSheetModule and six Providers. The
 * constructor only stores the module and the providers, and nothing is resolved until get(). get()
 * hands them to providePresenterFromProviders, which calls get() once on each provider and
 * forwards the values to proxyProvidePresenter. That method delegates to the module's
 * createPresenter and rejects a null result. The providers are queried again on every call, so
 * whether two presenters share a collaborator depends on how each provider is scoped.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.inject;

import android.content.SharedPreferences;

import com.samsung.android.sdk.blockchain.internal.account.AccountStore;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronCoinService;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronServiceImpl;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.presenter.TronPaymentSheetPresenter;
import com.samsung.android.sdk.blockchain.internal.di.DisposableManager;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWalletManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentSheetPresenterFactory implements Factory<TronPaymentSheetPresenter> {
    /**
     * Supplies the AccountStore that the module receives under the parameter name
     * accountRepositoryHelper.
     */
    private final Provider<AccountStore> accountRepositoryHelperProvider;
    private final Provider<DisposableManager> disposableManagerProvider;
    private final Provider<HardwareWalletManager> hardwareWalletManagerProvider;
    private final PaymentSheetModule module;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<TronCoinService> tronCoinServiceProvider;
    private final Provider<TronServiceImpl> tronServiceImplProvider;

    /**
     * Static alternative to the constructor that takes the same arguments in the same order.
     */
    public static PaymentSheetPresenterFactory create(PaymentSheetModule paymentSheetModule, Provider<TronCoinService> tronCoinServiceProvider, Provider<TronServiceImpl> tronServiceImplProvider, Provider<HardwareWalletManager> hardwareWalletManagerProvider, Provider<AccountStore> accountRepositoryHelperProvider, Provider<DisposableManager> disposableManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new PaymentSheetPresenterFactory(paymentSheetModule, tronCoinServiceProvider, tronServiceImplProvider, hardwareWalletManagerProvider, accountRepositoryHelperProvider, disposableManagerProvider, sharedPreferencesProvider);
    }

    /**
     * Works without a factory instance once the collaborators are resolved. The module's own
     * parameter checks run first, so a null collaborator fails inside createPresenter before the
     * result is checked here.
     */
    public static TronPaymentSheetPresenter proxyProvidePresenter(PaymentSheetModule paymentSheetModule, TronCoinService tronCoinService, TronServiceImpl tronServiceImpl, HardwareWalletManager hardwareWalletManager, AccountStore accountStore, DisposableManager disposableManager, SharedPreferences sharedPreferences) {
        TronPaymentSheetPresenter createPresenter = paymentSheetModule.createPresenter(tronCoinService, tronServiceImpl, hardwareWalletManager, accountStore, disposableManager, sharedPreferences);
        Preconditions.checkNotNull(createPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return createPresenter;
    }

    @Override // javax.inject.Provider
    public TronPaymentSheetPresenter get() {
        // Each call yields a new presenter, because the module builds a fresh one every time.
        return providePresenterFromProviders(this.module, this.tronCoinServiceProvider, this.tronServiceImplProvider, this.hardwareWalletManagerProvider, this.accountRepositoryHelperProvider, this.disposableManagerProvider, this.sharedPreferencesProvider);
    }

    /**
     * Resolves the providers in createPresenter's parameter order: TronCoinService,
     * TronServiceImpl, HardwareWalletManager, AccountStore, DisposableManager, SharedPreferences.
     * An exception from any provider stops the call before the module is reached.
     */
    public static TronPaymentSheetPresenter providePresenterFromProviders(PaymentSheetModule paymentSheetModule, Provider<TronCoinService> tronCoinServiceProvider, Provider<TronServiceImpl> tronServiceImplProvider, Provider<HardwareWalletManager> hardwareWalletManagerProvider, Provider<AccountStore> accountRepositoryHelperProvider, Provider<DisposableManager> disposableManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        return proxyProvidePresenter(paymentSheetModule, tronCoinServiceProvider.get(), tronServiceImplProvider.get(), hardwareWalletManagerProvider.get(), accountRepositoryHelperProvider.get(), disposableManagerProvider.get(), sharedPreferencesProvider.get());
    }

    /**
     * The parameter order here differs from the field declaration order, so keep it aligned with
     * create() and with the call in get().
     */
    public PaymentSheetPresenterFactory(PaymentSheetModule paymentSheetModule, Provider<TronCoinService> tronCoinServiceProvider, Provider<TronServiceImpl> tronServiceImplProvider, Provider<HardwareWalletManager> hardwareWalletManagerProvider, Provider<AccountStore> accountRepositoryHelperProvider, Provider<DisposableManager> disposableManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        this.module = paymentSheetModule;
        this.tronCoinServiceProvider = tronCoinServiceProvider;
        this.tronServiceImplProvider = tronServiceImplProvider;
        this.hardwareWalletManagerProvider = hardwareWalletManagerProvider;
        this.accountRepositoryHelperProvider = accountRepositoryHelperProvider;
        this.disposableManagerProvider = disposableManagerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }
}
