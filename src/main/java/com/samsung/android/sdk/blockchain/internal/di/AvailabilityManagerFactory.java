/*
 * Dagger factory that produces an AvailabilityManager by asking a Provider for the Tron coin
 * service and passing it to the BlockchainModule provider method. get() delegates to the static
 * FromProvider helper, which resolves the dependency and then calls provideAvailabilityManager,
 * where the module result is null-checked.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.samsung.android.sdk.blockchain.internal.AvailabilityManager;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronCoinService;

import javax.inject.Provider;

public final class AvailabilityManagerFactory implements Factory<AvailabilityManager> {
    private final BlockchainModule module;
    private final Provider<TronCoinService> tronRemoteClientProvider;

    public AvailabilityManagerFactory(BlockchainModule blockchainModule, Provider<TronCoinService> tronRemoteClientProvider) {
        this.module = blockchainModule;
        this.tronRemoteClientProvider = tronRemoteClientProvider;
    }

    @Override // javax.inject.Provider
    public AvailabilityManager get() {
        // Nothing is cached here, so each get() pulls the dependency from the provider again and
        // the module builds a new manager.
        return provideAvailabilityManagerFromProvider(this.module, this.tronRemoteClientProvider);
    }

    public static AvailabilityManagerFactory create(BlockchainModule blockchainModule, Provider<TronCoinService> tronRemoteClientProvider) {
        return new AvailabilityManagerFactory(blockchainModule, tronRemoteClientProvider);
    }

    public static AvailabilityManager provideAvailabilityManager(BlockchainModule blockchainModule, TronCoinService tronCoinService) {
        // If the module returns null, this throws NullPointerException with this message instead
        // of passing null on to the caller.
        return Preconditions.checkNotNull(blockchainModule.provideAvailabilityManager(tronCoinService), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AvailabilityManager provideAvailabilityManagerFromProvider(BlockchainModule blockchainModule, Provider<TronCoinService> tronRemoteClientProvider) {
        return provideAvailabilityManager(blockchainModule, tronRemoteClientProvider.get());
    }
}
