/*
 * Dagger factory for TronServiceImpl, which combines context, network info, account manager, Tron
 * coin client and availability manager. It holds the module plus one Provider per dependency.
 * get() resolves all five providers and passes the values to BlockchainModule.provideTronService,
 * and the result is null-checked.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.internal.AvailabilityManager;
import com.samsung.android.sdk.blockchain.internal.account.AccountManagerImpl;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronCoinService;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronServiceImpl;

import javax.inject.Provider;

public final class TronServiceFactory implements Factory<TronServiceImpl> {
    private final Provider<AccountManagerImpl> accountManagerProvider;
    private final Provider<AvailabilityManager> availabilityManagerProvider;
    private final Provider<CoinNetworkInfo> coinNetworkInfoProvider;
    private final Provider<Context> contextProvider;
    private final BlockchainModule module;
    private final Provider<TronCoinService> tronRemoteClientProvider;

    /**
     * create() and the static helpers use this same order: module, then context, network info,
     * account manager, Tron client and availability manager. The module's provideTronService also
     * takes the account manager before the client, while the TronServiceImpl constructor swaps
     * those two.
     */
    public TronServiceFactory(BlockchainModule blockchainModule, Provider<Context> contextProvider, Provider<CoinNetworkInfo> coinNetworkInfoProvider, Provider<AccountManagerImpl> accountManagerProvider, Provider<TronCoinService> tronRemoteClientProvider, Provider<AvailabilityManager> availabilityManagerProvider) {
        this.module = blockchainModule;
        this.contextProvider = contextProvider;
        this.coinNetworkInfoProvider = coinNetworkInfoProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.tronRemoteClientProvider = tronRemoteClientProvider;
        this.availabilityManagerProvider = availabilityManagerProvider;
    }

    @Override // javax.inject.Provider
    public TronServiceImpl get() {
        // Each call resolves every provider again and builds a new TronServiceImpl through the
        // module; no instance is kept here.
        return provideTronServiceFromProviders(this.module, this.contextProvider, this.coinNetworkInfoProvider, this.accountManagerProvider, this.tronRemoteClientProvider, this.availabilityManagerProvider);
    }

    public static TronServiceFactory create(BlockchainModule blockchainModule, Provider<Context> contextProvider, Provider<CoinNetworkInfo> coinNetworkInfoProvider, Provider<AccountManagerImpl> accountManagerProvider, Provider<TronCoinService> tronRemoteClientProvider, Provider<AvailabilityManager> availabilityManagerProvider) {
        return new TronServiceFactory(blockchainModule, contextProvider, coinNetworkInfoProvider, accountManagerProvider, tronRemoteClientProvider, availabilityManagerProvider);
    }

    public static TronServiceImpl provideTronService(BlockchainModule blockchainModule, Context context, CoinNetworkInfo coinNetworkInfo, AccountManagerImpl accountManagerImpl, TronCoinService tronCoinService, AvailabilityManager availabilityManager) {
        // If the module returns null, this throws NullPointerException with this message, so no
        // null dependency reaches later code.
        return Preconditions.checkNotNull(blockchainModule.provideTronService(context, coinNetworkInfo, accountManagerImpl, tronCoinService, availabilityManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TronServiceImpl provideTronServiceFromProviders(BlockchainModule blockchainModule, Provider<Context> contextProvider, Provider<CoinNetworkInfo> coinNetworkInfoProvider, Provider<AccountManagerImpl> accountManagerProvider, Provider<TronCoinService> tronRemoteClientProvider, Provider<AvailabilityManager> availabilityManagerProvider) {
        // Providers are called left to right, from context to availability manager, each once per
        // call. A provider that throws stops the later ones from being resolved.
        return provideTronService(blockchainModule, contextProvider.get(), coinNetworkInfoProvider.get(), accountManagerProvider.get(), tronRemoteClientProvider.get(), availabilityManagerProvider.get());
    }
}
