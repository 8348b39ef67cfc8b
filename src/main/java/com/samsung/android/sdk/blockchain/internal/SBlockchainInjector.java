/*
 * Static setters that assign the public dependency fields of an SBlockchainImpl; each overwrites
 * any earlier value and none checks for null, so a null argument shows up later as an
 * uninitialized-property error in the matching getter or in initialize.
 */
package com.samsung.android.sdk.blockchain.internal;

import com.samsung.android.sdk.blockchain.account.AccountManager;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWalletManager;
import com.samsung.android.sdk.blockchain.internal.certificate.AvailabilityCheck;

public final class SBlockchainInjector {

    public static void setClientCertificateHandler(SBlockchainImpl inst, AvailabilityCheck availabilityCheck) {
        inst.clientCertificateHandler = availabilityCheck;
    }

    public static void setAccountManager(SBlockchainImpl inst, AccountManager accountManager) {
        inst.accountManager = accountManager;
    }

    public static void setHardwareWalletManager(SBlockchainImpl inst, HardwareWalletManager hardwareWalletManager) {
        inst.hardwareWalletManager = hardwareWalletManager;
    }
}
