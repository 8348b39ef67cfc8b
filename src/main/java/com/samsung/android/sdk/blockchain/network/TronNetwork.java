/*
 * Tron networks. MAINNET's name equals Ethereum's, so getName alone does not identify the chain.
 */
package com.samsung.android.sdk.blockchain.network;

import kotlin.Metadata;

@Metadata
public enum TronNetwork implements Network {
  MAINNET("mainnet"),
  SHASTA("shasta");

  private final String value;

  TronNetwork(String value) {
    this.value = value;
  }

  @Override
  public String getName() {
    return this.value;
  }
}
