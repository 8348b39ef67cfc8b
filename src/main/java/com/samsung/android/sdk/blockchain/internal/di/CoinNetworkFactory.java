/*
 * Dagger factory for the public TronService: get() pulls network info and the service
 * implementation from their providers, BlockchainModule wraps them, and the result is
 * null-checked. Unlike the other factories in this package it has no static create() method, so it
 * is built with its constructor.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronServiceImpl;
import com.samsung.android.sdk.blockchain.tron.TronService;

import javax.inject.Provider;

public final class CoinNetworkFactory implements Factory<TronService> {
    private Provider<CoinNetworkInfo> coinNetworkInfoProvider;
    private BlockchainModule module;
    private Provider<TronServiceImpl> tronServiceProvider;

    public CoinNetworkFactory(BlockchainModule blockchainModule, Provider<CoinNetworkInfo> coinNetworkInfoProvider, Provider<TronServiceImpl> tronServiceProvider) {
        this.module = blockchainModule;
        this.coinNetworkInfoProvider = coinNetworkInfoProvider;
        this.tronServiceProvider = tronServiceProvider;
    }

    @Override // javax.inject.Provider
    public TronService get() {
        return provideCoinNetworkClientFromProviders(this.module, this.coinNetworkInfoProvider, this.tronServiceProvider);
    }

    public static TronService provideCoinNetworkClient(BlockchainModule blockchainModule, CoinNetworkInfo coinNetworkInfo, TronServiceImpl tronServiceImpl) {
        // If the module returns null, this throws NullPointerException with this message.
        return Preconditions.checkNotNull(blockchainModule.provideCoinNetworkClient(coinNetworkInfo, tronServiceImpl), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TronService provideCoinNetworkClientFromProviders(BlockchainModule blockchainModule, Provider<CoinNetworkInfo> coinNetworkInfoProvider, Provider<TronServiceImpl> tronServiceProvider) {
        // Providers are resolved left to right, network info first, so if the network info
        // provider fails, the implementation is never requested.
        return provideCoinNetworkClient(blockchainModule, coinNetworkInfoProvider.get(), tronServiceProvider.get());
    }
}
