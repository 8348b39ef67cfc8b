/*
 * Ethereum networks whose getName yields a lowercase string distinct from the constant's name(),
 * for example "ropsten" for ROPSTEN.
 */
package com.samsung.android.sdk.blockchain.network;

import kotlin.Metadata;

@Metadata
public enum EthereumNetwork implements Network {
  MAINNET("mainnet"),
  ROPSTEN("ropsten"),
  KOVAN("kovan"),
  RINKEBY("rinkeby");

  private final String value;

  EthereumNetwork(String value) {
    this.value = value;
  }

  @Override
  public String getName() {
    return this.value;
  }
}
