/*
 * Hardware wallet kinds with display labels. Both Ledger transports share the label "Ledger", so
 * the label cannot tell them apart.
 */
package com.samsung.android.sdk.blockchain.hardwarewallet;

import kotlin.Metadata;

@Metadata
public enum WalletType {
  SAMSUNG("Samsung"),
  LEDGER_USB("Ledger"),
  LEDGER_BLE("Ledger");

  private final String label;

  WalletType(String label) {
    this.label = label;
  }

  public final String getLabel() {
    return this.label;
  }
}
