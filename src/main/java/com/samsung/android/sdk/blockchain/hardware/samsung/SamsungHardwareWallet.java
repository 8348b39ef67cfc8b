/*
 * Adapts a ChainService to the HardwareWallet base type: it reports a fixed wallet type and
 * forwards the supported-coin and connection queries to the service returned by getImpl(),
 * rethrowing any failure unchanged.
 */
package com.samsung.android.sdk.blockchain.hardware.samsung;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.hardwarewallet.WalletType;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.samsung.android.sdk.blockchain.internal.hardwarewallet.ChainService;

@Metadata
public final class SamsungHardwareWallet extends HardwareWallet {

    /**
     * Both arguments reach the superclass constructor before the null checks run, so a null
     * argument is passed to it first.
     */
    public SamsungHardwareWallet(ChainService hardwareWalletImpl, String walletId) {
        super(hardwareWalletImpl,walletId);
        Intrinsics.checkParameterIsNotNull(hardwareWalletImpl, "hardwareWalletImpl");
        Intrinsics.checkParameterIsNotNull(walletId, "walletId");
    }

    @Override
    public WalletType getType() {
        return WalletType.SAMSUNG;
    }

    @Override
    public List<CoinType> getSupportedCoins() {
        try {
            // Throwables from getSupportedCoin or from get() pass through unwrapped, checked ones
            // included.
            return getImpl().getSupportedCoin().get();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean isConnected() {
        return getImpl().isConnected();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
