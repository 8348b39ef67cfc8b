package com.samsung.android.sdk.blockchain;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.samsung.android.sdk.blockchain.internal.di.ExtensionApplicationHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** What a run sets up around the SDK under Robolectric. */
public final class SdkTestEnvironment {
    private SdkTestEnvironment() {
    }

    /** The SDK's developer mode: scrypto_debug on external storage, read permission granted. */
    public static void developerMode(Application app) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "scrypto_debug");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "[debug]\ndeviceDependency=false\n".getBytes(StandardCharsets.UTF_8));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Installs the cold-wallet service package the SAMSUNG wallet needs. */
    public static void installColdWallet(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.samsung.android.coldwalletservice";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Each test is a new process for the SDK: its process-wide component is built again with this
     * test's application.
     */
    public static void resetComponent() throws Exception {
        Field lazyField = ExtensionApplicationHolder.class.getDeclaredField("singletonLazy");
        lazyField.setAccessible(true);
        Object lazy = lazyField.get(null);
        Field initializer = lazy.getClass().getDeclaredField("initializer");
        initializer.setAccessible(true);
        Field componentInitializer = Class.forName("com.samsung.android.sdk.blockchain.internal.di.ComponentInitializer").getDeclaredField("INSTANCE");
        componentInitializer.setAccessible(true);
        initializer.set(lazy, componentInitializer.get(null));
        Field value = lazy.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        value.set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null));
    }

    /** An initialized SDK in developer mode with the cold-wallet package installed. */
    public static SBlockchain initializedSdk(Application app) throws Exception {
        resetComponent();
        developerMode(app);
        installColdWallet(app);
        SBlockchain sBlockchain = new SBlockchain();
        sBlockchain.initialize(app);
        return sBlockchain;
    }

    public static <V> V await(ListenableFutureTask<V> task) throws Exception {
        return task.get(30, TimeUnit.SECONDS);
    }
}
