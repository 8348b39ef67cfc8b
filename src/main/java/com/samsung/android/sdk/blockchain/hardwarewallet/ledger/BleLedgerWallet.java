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

    Object coins;
    try {
      // Blocks the calling thread until the supported-coin future completes. Checked exceptions
      // from get() are rethrown unchecked through rethrow().
      Object result = hardwareWalletImpl.getSupportedCoin().get();
      // A null result throws here instead of being returned.
      Intrinsics.checkExpressionValueIsNotNull(result, "hardwareWalletImpl.getSupportedCoin().get()");
      coins = result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }

    // Unchecked cast; the list elements are never checked to be CoinType.
    return (List) coins;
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
