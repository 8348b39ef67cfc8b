/*
 * Assigns collaborators straight into fields of TronServiceImpl, so an injector can supply them
 * without constructor parameters. Each setter replaces the field's previous value and passes its
 * argument through with no null check.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron;

import com.samsung.android.sdk.blockchain.internal.account.AccountStore;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImpl;

/** Injects dependencies into {@link TronServiceImpl}. */
public final class TronRequestFieldSetters {
    public static void setNetworkConfig(TronServiceImpl tronServiceImpl, AccountStore accountStore) {
        tronServiceImpl.tronAccountManager = accountStore;
    }

    public static void setTokenInfo(
            TronServiceImpl tronServiceImpl, HardwareWalletManagerImpl hardwareWalletManagerImpl) {
        tronServiceImpl.hardwareWalletManager = hardwareWalletManagerImpl;
    }
}
