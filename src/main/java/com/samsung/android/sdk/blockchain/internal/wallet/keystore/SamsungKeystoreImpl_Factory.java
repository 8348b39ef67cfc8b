/*
 * Supplies SamsungKeystoreImpl instances for dependency injection: get() takes a Context from the
 * held Provider and hands it to newInstance, so each call builds a separate keystore object.
 */
package com.samsung.android.sdk.blockchain.internal.wallet.keystore;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SamsungKeystoreImpl on every get().
 */
public final class SamsungKeystoreImpl_Factory implements Factory<SamsungKeystoreImpl> {
    private final Provider<Context> contextProvider;

    public SamsungKeystoreImpl_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SamsungKeystoreImpl get() {
        // A Context is requested from the provider on every call instead of being kept from
        // construction.
        return newInstance(contextProvider.get());
    }

    public static SamsungKeystoreImpl_Factory create(Provider<Context> contextProvider) {
        return new SamsungKeystoreImpl_Factory(contextProvider);
    }

    public static SamsungKeystoreImpl newInstance(Context context) {
        return new SamsungKeystoreImpl(context);
    }
}
