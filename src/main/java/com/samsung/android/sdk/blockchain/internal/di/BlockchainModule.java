/*
 * Supplies the Tron-side objects for the dependency graph: a remote client built from network
 * info, an availability manager around that client, a service implementation combining context,
 * accounts, client and availability manager, and a public TronService wrapping that
 * implementation. Each method null-checks every argument and builds a new object per call; the
 * factories in this package call these methods and null-check the results.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import android.content.Context;

import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.internal.AvailabilityManager;
import com.samsung.android.sdk.blockchain.internal.account.AccountManagerImpl;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronCoinService;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronPublicRemoteClientImpl;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronServiceImpl;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;
import com.samsung.android.sdk.blockchain.tron.TronService;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.logging.HttpLoggingInterceptor;

@Metadata
public final class BlockchainModule {
    public final AvailabilityManager provideAvailabilityManager(TronCoinService tronPublicRemoteClient) {
        Intrinsics.checkNotNullParameter(tronPublicRemoteClient, "tronPublicRemoteClient");
        // The manager is built from the given client alone; no network info reaches it directly.
        return new AvailabilityManager(tronPublicRemoteClient);
    }

    public final TronService provideCoinNetworkClient(CoinNetworkInfo coinNetworkInfo, TronServiceImpl tronServiceImpl) {
        Intrinsics.checkNotNullParameter(coinNetworkInfo, "coinNetworkInfo");
        Intrinsics.checkNotNullParameter(tronServiceImpl, "tronServiceImpl");
        return new TronService(coinNetworkInfo, tronServiceImpl);
    }

    public final TronCoinService provideTronRemoteClient(CoinNetworkInfo coinNetworkInfo) {
        Intrinsics.checkNotNullParameter(coinNetworkInfo, "coinNetworkInfo");
        // Each client gets its own interceptor, and its level is set once here, so changing debug
        // logging later does not affect a client that is already built.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Full HTTP bodies are logged only when debug logging is on.
        httpLoggingInterceptor.setLevel(Logger.INSTANCE.isDebugEnabled() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return new TronPublicRemoteClientImpl(coinNetworkInfo, httpLoggingInterceptor);
    }

    public final TronServiceImpl provideTronService(Context context, CoinNetworkInfo coinNetworkInfo, AccountManagerImpl accountManagerImpl, TronCoinService tronPublicRemoteClient, AvailabilityManager availabilityManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coinNetworkInfo, "coinNetworkInfo");
        Intrinsics.checkNotNullParameter(accountManagerImpl, "accountManagerImpl");
        Intrinsics.checkNotNullParameter(tronPublicRemoteClient, "tronPublicRemoteClient");
        Intrinsics.checkNotNullParameter(availabilityManager, "availabilityManager");
        // The constructor takes the remote client before the account manager, the reverse of this
        // method's parameter order.
        return new TronServiceImpl(context, coinNetworkInfo, tronPublicRemoteClient, accountManagerImpl, availabilityManager);
    }
}
