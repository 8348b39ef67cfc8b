/*
 * Public front for wallet connections: it stores a required HardwareWalletManagerImpl and forwards
 * each request to it, so all connection state lives in that implementation. getWallet starts a
 * connect and returns a ListenableFutureTask that later yields the wallet. getConnectedWallet
 * returns whatever the implementation currently reports.
 */
package com.samsung.android.sdk.blockchain.hardwarewallet;

import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImpl;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class HardwareWalletManager {
  public static final Tag Companion = new Tag(null);

  private final HardwareWalletManagerImpl impl;

  public HardwareWalletManager(HardwareWalletManagerImpl hardwareWalletManagerImpl) {
    Intrinsics.checkParameterIsNotNull(hardwareWalletManagerImpl, "hardwareWalletManagerImpl");
    this.impl = hardwareWalletManagerImpl;
  }

  /**
   * The type must be non-null; the timeout flag is passed through unchanged.
   */
  public final ListenableFutureTask<HardwareWallet> getWallet(WalletType type, boolean timeout) {
    Intrinsics.checkParameterIsNotNull(type, "type");
    return this.impl.connect(type, timeout);
  }

  public final HardwareWallet getConnectedWallet() {
    return this.impl.getConnectedWallet();
  }

  @Metadata
  public static final class Tag {
    private Tag() {
    }

    public Tag(DefaultConstructorMarker marker) {
      this();
    }
  }
}
