/*
 * Builds LedgerUsbImpl instances for Dagger in the same way: every get() creates a new instance
 * and fills its context and preferences through LedgerBleFieldSetter.
 */
package com.samsung.android.sdk.blockchain.internal.ledger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LedgerUsbImplFactory implements Factory<LedgerUsbImpl> {
    private final Provider<Context> context;
    private final Provider<SharedPreferences> preferences;

    public LedgerUsbImplFactory(Provider<Context> context, Provider<SharedPreferences> preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * The setter takes an AbstractLedgerDevice, so this only compiles because LedgerUsbImpl is a
     * subtype; both providers are read on every call.
     */
    public static LedgerUsbImpl newInstance(Provider<Context> context, Provider<SharedPreferences> preferences) {
        LedgerUsbImpl instance = new LedgerUsbImpl();
        LedgerBleFieldSetter.setContext(instance, context.get());
        LedgerBleFieldSetter.setPreferences(instance, preferences.get());
        return instance;
    }

    public static LedgerUsbImplFactory create(Provider<Context> context, Provider<SharedPreferences> preferences) {
        return new LedgerUsbImplFactory(context, preferences);
    }

    @Override
    public LedgerUsbImpl get() {
        return newInstance(this.context, this.preferences);
    }
}
