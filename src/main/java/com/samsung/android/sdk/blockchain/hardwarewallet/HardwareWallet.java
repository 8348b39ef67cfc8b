/*
 * Abstract base for a hardware wallet. It holds the ChainService that performs chain operations
 * and the wallet's identifier, and rejects null for either. Subclasses report the wallet's type,
 * supported coins and connection state, and the Ledger subclasses do so by querying that service.
 */
package com.samsung.android.sdk.blockchain.hardwarewallet;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.ChainService;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@Metadata
public abstract class HardwareWallet {
  private final ChainService impl;
  private final String walletId;

  public HardwareWallet(ChainService hardwareWalletImpl, String walletId) {
    Intrinsics.checkParameterIsNotNull(hardwareWalletImpl, "hardwareWalletImpl");
    Intrinsics.checkParameterIsNotNull(walletId, "walletId");
    this.impl = hardwareWalletImpl;
    this.walletId = walletId;
  }

  public abstract WalletType getType();

  public abstract List<CoinType> getSupportedCoins();

  public abstract boolean isConnected();

  public final ChainService getImpl() {
    return this.impl;
  }

  public final String getWalletId() {
    return this.walletId;
  }
}
