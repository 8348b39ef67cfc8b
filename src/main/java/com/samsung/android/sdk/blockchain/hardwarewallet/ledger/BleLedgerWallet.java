/*
 * Ledger wallet reached over Bluetooth LE. It reports a fixed type and answers coin and connection
 * queries by asking the ChainService held by the base class.
 */
package com.samsung.android.sdk.blockchain.hardwarewallet.ledger;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.hardwarewallet.WalletType;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.ChainService;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@Metadata
public final class BleLedgerWallet extends HardwareWallet {
  public BleLedgerWallet(ChainService hardwareWalletImpl, String walletId) {
    super(hardwareWalletImpl, walletId);
    Intrinsics.checkParameterIsNotNull(hardwareWalletImpl, "hardwareWalletImpl");
    Intrinsics.checkParameterIsNotNull(walletId, "walletId");
  }

  @Override
  public WalletType getType() {
    return WalletType.LEDGER_BLE;
  }

  @Override
  public List<CoinType> getSupportedCoins() {
    ChainService hardwareWalletImpl = getImpl();

    try {
      return hardwareWalletImpl.getSupportedCoin().get();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isConnected() {
    return getImpl().isConnected();
  }

  // Rethrows checked exceptions from Future.get() without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
