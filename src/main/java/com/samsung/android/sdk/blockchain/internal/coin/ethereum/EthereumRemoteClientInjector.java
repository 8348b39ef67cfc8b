package com.samsung.android.sdk.blockchain.internal.coin.ethereum;

import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImpl;

public final class EthereumRemoteClientInjector {
    /**
     * Fills the field sendTransaction uses to derive the sender's public key, so set it before
     * sending.
     */
    public static void setHardwareWalletManagerImpl(EthereumRemoteClientImpl ethereumClient,
                                             HardwareWalletManagerImpl hardwareWalletManager) {
        ethereumClient.hardwareWalletManagerImpl = hardwareWalletManager;
    }
}
