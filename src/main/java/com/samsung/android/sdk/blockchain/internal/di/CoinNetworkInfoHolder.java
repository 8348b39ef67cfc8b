/*
 * Carries one CoinNetworkInfo into an Ethereum subcomponent; the constructor rejects null and the
 * final field never changes afterward.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;

import kotlin.jvm.internal.Intrinsics;

public final class CoinNetworkInfoHolder {
	private final CoinNetworkInfo coinNetworkInfo;

	public CoinNetworkInfoHolder(CoinNetworkInfo coinNetworkInfo) {
		Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "coinNetworkInfo");
		this.coinNetworkInfo = coinNetworkInfo;
	}

	public final CoinNetworkInfo getCoinNetworkInfo() {
		return this.coinNetworkInfo;
	}
}
