/*
 * Builds LedgerBleImpl instances for Dagger: every get() creates a new instance and fills its
 * context and preferences from the two providers through LedgerBleFieldSetter.
 */
package com.samsung.android.sdk.blockchain.internal.ledger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LedgerBleImplFactory implements Factory<LedgerBleImpl> {
    private final Provider<Context> context;
    private final Provider<SharedPreferences> preferences;

    public LedgerBleImplFactory(Provider<Context> context, Provider<SharedPreferences> preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Both providers are read at this call rather than when the factory is built, so each instance
     * gets the values they supply at that moment.
     */
    public static LedgerBleImpl newInstance(Provider<Context> context, Provider<SharedPreferences> preferences) {
        LedgerBleImpl instance = new LedgerBleImpl();
        LedgerBleFieldSetter.setContext(instance, context.get());
        LedgerBleFieldSetter.setPreferences(instance, preferences.get());
        return instance;
    }

    public static LedgerBleImplFactory create(Provider<Context> context, Provider<SharedPreferences> preferences) {
        return new LedgerBleImplFactory(context, preferences);
    }

    @Override
    public LedgerBleImpl get() {
        // Returns a new instance on each call.
        return newInstance(this.context, this.preferences);
    }
}
