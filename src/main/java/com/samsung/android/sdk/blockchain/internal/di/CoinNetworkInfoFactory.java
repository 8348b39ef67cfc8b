/*
 * Supplies the CoinNetworkInfo kept in a CoinNetworkInfoHolder and fails fast if that value is
 * null. The static proxy method does the work, and both the static provide method and get()
 * delegate to it. EthereumComponentImpl calls the proxy directly with its own holder.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoinNetworkInfoFactory implements Factory<CoinNetworkInfo> {
  private CoinNetworkInfoHolder coinNetworkInfoHolder;

  public CoinNetworkInfoFactory(CoinNetworkInfoHolder coinNetworkInfoHolder) {
    this.coinNetworkInfoHolder = coinNetworkInfoHolder;
  }

  public static CoinNetworkInfo provideCoinNetworkInfo(
      CoinNetworkInfoHolder coinNetworkInfoHolder) {
    return proxyProvideCoinNetworkInfo(coinNetworkInfoHolder);
  }

  public static CoinNetworkInfo proxyProvideCoinNetworkInfo(
      CoinNetworkInfoHolder coinNetworkInfoHolder) {
    // Preconditions.checkNotNull throws a NullPointerException with this message on null, but the
    // holder's constructor already rejects null.
    return Preconditions.checkNotNull(coinNetworkInfoHolder.getCoinNetworkInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CoinNetworkInfo get() {
    return provideCoinNetworkInfo(this.coinNetworkInfoHolder);
  }
}
