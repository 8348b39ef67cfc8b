/*
 * Dagger factory for the Tron coin client: get() fetches network info from its provider and hands
 * it to BlockchainModule, which builds the remote client with an HTTP logging interceptor. The
 * result from the module is null-checked before it is returned.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronCoinService;

import javax.inject.Provider;

public final class TronRemoteClientFactory implements Factory<TronCoinService> {
    private final Provider<CoinNetworkInfo> coinNetworkInfoProvider;
    private final BlockchainModule module;

    public TronRemoteClientFactory(BlockchainModule blockchainModule, Provider<CoinNetworkInfo> coinNetworkInfoProvider) {
        this.module = blockchainModule;
        this.coinNetworkInfoProvider = coinNetworkInfoProvider;
    }

    @Override // javax.inject.Provider
    public TronCoinService get() {
        // Nothing is cached here, so each call builds a new client through the module.
        return provideTronRemoteClientFromProvider(this.module, this.coinNetworkInfoProvider);
    }

    public static TronRemoteClientFactory create(BlockchainModule blockchainModule, Provider<CoinNetworkInfo> coinNetworkInfoProvider) {
        return new TronRemoteClientFactory(blockchainModule, coinNetworkInfoProvider);
    }

    public static TronCoinService provideTronRemoteClient(BlockchainModule blockchainModule, CoinNetworkInfo coinNetworkInfo) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(blockchainModule.provideTronRemoteClient(coinNetworkInfo), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TronCoinService provideTronRemoteClientFromProvider(BlockchainModule blockchainModule, Provider<CoinNetworkInfo> coinNetworkInfoProvider) {
        // Network info is fetched from the provider at call time, not when the factory is
        // constructed.
        return provideTronRemoteClient(blockchainModule, coinNetworkInfoProvider.get());
    }
}
