/*
 * Builds the Ethereum objects one layer at a time. An RPC client is made from the network info, a
 * remote client sits on top of it, and an availability manager wraps that remote client. The
 * service impl then combines these with the account and hardware wallet managers, and the contract
 * service wraps the impl. The class has no fields, and each method constructs a new object on
 * every call, so any sharing of instances is up to callers such as the factories and
 * EthereumComponentImpl.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import android.content.Context;

import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.ethereum.EthereumContractService;
import com.samsung.android.sdk.blockchain.internal.AvailabilityManager;
import com.samsung.android.sdk.blockchain.internal.account.AccountManagerImpl;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumCoinService;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumRemoteClientImpl;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumRpcClient;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumServiceImpl;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImpl;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.logging.HttpLoggingInterceptor;

public final class BlockchainServiceModule {

	public final EthereumCoinService createEthereumRemoteClient(Context context, EthereumRpcClient web3JInterface) {
		// Each null check throws at the call site before anything is built, so a null argument
		// never reaches a constructor.
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(web3JInterface, "web3JInterface");
		// The interceptor is configured but not attached to any client.
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
		// The level is BODY only when the logger's debug flag is set and NONE otherwise, and the
		// flag is read again on every call.
		interceptor.setLevel(Logger.INSTANCE.isDebugEnabled() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
		// The return type is the EthereumCoinService interface, so callers see only that interface
		// and not the impl.
		return new EthereumRemoteClientImpl(context, web3JInterface);
	}

	public final EthereumServiceImpl createEthereumService(Context context, CoinNetworkInfo coinNetworkInfo,
			AccountManagerImpl accountManagerImpl, HardwareWalletManagerImpl hardwareWalletManagerImpl,
			EthereumCoinService ethereumRemoteClient, AvailabilityManager availabilityManager) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "coinNetworkInfo");
		Intrinsics.checkParameterIsNotNull(accountManagerImpl, "accountManagerImpl");
		Intrinsics.checkParameterIsNotNull(hardwareWalletManagerImpl, "hardwareWalletManagerImpl");
		Intrinsics.checkParameterIsNotNull(ethereumRemoteClient, "ethereumRemoteClient");
		Intrinsics.checkParameterIsNotNull(availabilityManager, "availabilityManager");
		// All six collaborators are passed through unchanged, and the null checks above are the
		// only validation they get.
		return new EthereumServiceImpl(context, coinNetworkInfo, accountManagerImpl, hardwareWalletManagerImpl,
				ethereumRemoteClient, availabilityManager);
	}

	public final AvailabilityManager createAvailabilityManager(EthereumCoinService ethereumServiceRemoteClient) {
		Intrinsics.checkParameterIsNotNull(ethereumServiceRemoteClient, "ethereumServiceRemoteClient");
		// A new manager is built on each call, and EthereumComponentImpl reaches this method
		// through EthereumAvailabilityManagerFactory.
		return new AvailabilityManager(ethereumServiceRemoteClient);
	}

	public final EthereumRpcClient createWeb3JInterface(CoinNetworkInfo coinNetworkInfo) {
		Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "coinNetworkInfo");
		// The RPC client depends only on the network info, and no Context is needed at this layer.
		return new EthereumRpcClient(coinNetworkInfo);
	}

	public final EthereumContractService createCoinService(CoinNetworkInfo coinNetworkInfo, EthereumServiceImpl ethereumServiceImpl) {
		Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "coinNetworkInfo");
		Intrinsics.checkParameterIsNotNull(ethereumServiceImpl, "ethereumServiceImpl");
		// The contract service is the outermost layer of the chain and is the object that
		// CoinComponent hands out.
		return new EthereumContractService(coinNetworkInfo, ethereumServiceImpl);
	}
}
