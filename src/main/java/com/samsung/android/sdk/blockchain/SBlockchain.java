/*
 * Public entry point that creates an SBlockchainImpl in its constructor and forwards each call to
 * it. Callers must run initialize with a Context before asking for either manager. Both getters
 * check the impl's initialized flag and throw IllegalStateException if it is not set. The instance
 * id logged at construction is whatever the impl reports as its version.
 */
package com.samsung.android.sdk.blockchain;

import android.content.Context;

import com.samsung.android.sdk.blockchain.account.AccountManager;
import com.samsung.android.sdk.blockchain.exception.ErrorMessageBlockChainException;
import com.samsung.android.sdk.blockchain.internal.SBlockchainImpl;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWalletManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

@Metadata
public final class SBlockchain {
    private final SBlockchainImpl blockchainImpl;

    public SBlockchain() {
        blockchainImpl = new SBlockchainImpl();
        Logger.INSTANCE.info("SBlockchain", "Create new SBlockchain instance: " + getInstanceId());
    }

    public final String getInstanceId() {
        return blockchainImpl.getVersion();
    }

    /**
     * Any setup failure reaches the caller as ErrorMessageBlockChainException thrown by the impl.
     */
    public final void initialize(Context context) throws ErrorMessageBlockChainException {
        blockchainImpl.initialize(context);
    }

    public final HardwareWalletManager getWalletManager() {
        // This is the same guard as in getAccountManager. Without it, the impl's manager would be
        // handed out before initialize has run.
        if (!blockchainImpl.isInitialized()) {
            throw new IllegalStateException("SBlockchain is not initialized yet.");
        }
        return blockchainImpl.getHardwareWalletManager();
    }

    public final AccountManager getAccountManager() {
        if (!blockchainImpl.isInitialized()) {
            throw new IllegalStateException("SBlockchain is not initialized yet.");
        }
        return blockchainImpl.getAccountManager();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
}
