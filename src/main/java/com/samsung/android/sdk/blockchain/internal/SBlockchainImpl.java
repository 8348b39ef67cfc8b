/*
 * Initializes the blockchain SDK for an Android context: initialize stores the context, asks the
 * component from ExtensionApplicationHolder to inject this instance's dependency fields, then
 * accepts the device either through a debug configuration file on external storage or through the
 * injected AvailabilityCheck. The initialized flag becomes true only when one of these passes;
 * otherwise initialize throws. The manager getters fail with an uninitialized-property error until
 * injection has assigned their fields, so initialize has to run before them.
 */
package com.samsung.android.sdk.blockchain.internal;

import android.content.Context;
import android.os.Environment;
import android.os.Process;

import com.samsung.android.sdk.blockchain.account.AccountManager;
import com.samsung.android.sdk.blockchain.exception.ErrorMessageBlockChainException;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWalletManager;
import com.samsung.android.sdk.blockchain.internal.certificate.AvailabilityCheck;
import com.samsung.android.sdk.blockchain.internal.di.ExtensionApplicationHolder;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;

import org.ini4j.Ini;
import org.ini4j.Profile;

@Metadata
public final class SBlockchainImpl {

    private final static String TAG = "SBlockchainImpl";
    public static final Companion Companion = new Companion(null);
    /**
     * Public so that SBlockchainInjector can assign it from another class; these three fields stay
     * null until injection runs.
     */
    public AccountManager accountManager;
    public HardwareWalletManager hardwareWalletManager;
    public AvailabilityCheck clientCertificateHandler;

    private Context context;
    /**
     * Set only at the end of a fully successful initialize and never reset.
     */
    private boolean initialized;

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Together these name a file at the external storage root, an INI section and a key; a file
     * scrypto_debug with a [debug] section holding deviceDependency = false turns on developer
     * mode.
     */
    private final String configFileName = "scrypto_debug";
    private final String debugKey = "debug";
    private final String deviceDependencyKey = "deviceDependency";


    public SBlockchainImpl() {
        Logger.INSTANCE.debug(TAG, "Create new SBlockchain instance: " + getVersion());
    }

    public final AccountManager getAccountManager() {
        AccountManager accountManager = this.accountManager;
        if (accountManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountManager");
        }
        return accountManager;
    }

    public final HardwareWalletManager getHardwareWalletManager() {
        HardwareWalletManager hardwareWalletManager = this.hardwareWalletManager;
        if (hardwareWalletManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hardwareWalletManager");
        }
        return hardwareWalletManager;
    }


    public final String getVersion() {
        return "1.1.00";
    }

    private final boolean isDeveloperMode() throws IOException {
        Logger.INSTANCE.debug(TAG, "isDeveloperMode()");
        File sdcardDir = Environment.getExternalStorageDirectory();
        File propertiesFile = new File(sdcardDir.getAbsolutePath(), configFileName);
        Context context = this.context;
        // A null context, or a permission result other than PackageManager.PERMISSION_GRANTED (0),
        // turns developer mode off before the file is read.
        if (context == null || context.checkPermission("android.permission.READ_EXTERNAL_STORAGE", Process.myPid(), Process.myUid()) != 0) {
            Logger.INSTANCE.info(TAG, "there is no read external storage permission.");
            return false;
        }
        if (propertiesFile.exists()) {
            Logger.INSTANCE.debug(TAG, "external configuration file is found");
            // Parsing with ini4j can throw IOException on an unreadable or malformed file, which
            // then fails initialize instead of falling back to the availability check.
            Profile.Section debugSection = new Ini(propertiesFile).get(debugKey);
            if (debugSection != null) {
                String deviceDependencyStr = debugSection.get(deviceDependencyKey);
                // Null-safe and case-insensitive: "FALSE" matches, while a missing key gives null
                // and leaves developer mode off.
                if (StringsKt.equals(deviceDependencyStr, "false", true)) {
                    Logger.INSTANCE.debug(TAG, "Because external configuration product is set to debug, SDK does not check AKS key chain");
                    return true;
                }
            }
        }
        return false;
    }

    public final void initialize(Context context) {
        try {
            Logger.INSTANCE.info(TAG, "Initialize SBlockchain : " + getVersion());

            if (context == null) {
                Logger.INSTANCE.error(TAG, "initialize : " + "context is null");
                throw new IllegalArgumentException("context is null");
            }

            this.context = context;

            // Injection has to come before the read of clientCertificateHandler below, which
            // otherwise stays null.
            ExtensionApplicationHolder.Companion.getComponent(context).inject(this);

            boolean isInitialized;

            if (isDeveloperMode()) {
                isInitialized = true;
            } else {
                AvailabilityCheck availabilityCheck = clientCertificateHandler;
                if (availabilityCheck == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clientCertificateHandler");
                }
                isInitialized = availabilityCheck.isAvailable();
            }

            if (!isInitialized) {
                Logger.INSTANCE.error(TAG, "initialize : " + "It's not samsung device");
                throw new ErrorMessageBlockChainException("It's not samsung device", 0);
            }

            initialized = true;

            Logger.INSTANCE.info(TAG, "Successfully initialized.");
        } catch (Throwable t) {
            // Every throwable, checked IOException included, leaves unwrapped; the context field
            // stays assigned even when initialization fails.
            throw sneakyThrow(t);
        }
    }

    public final boolean isInitialized() {
        return initialized;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
