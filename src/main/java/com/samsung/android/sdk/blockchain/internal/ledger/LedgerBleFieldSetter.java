/*
 * Assigns the context and preferences fields of an AbstractLedgerDevice directly, so that both
 * factories can fill an instance after constructing it.
 */
package com.samsung.android.sdk.blockchain.internal.ledger;

import android.content.Context;
import android.content.SharedPreferences;

public final class LedgerBleFieldSetter {
    public static void setContext(AbstractLedgerDevice instance, Context context) {
        instance.context = context;
    }

    public static void setPreferences(AbstractLedgerDevice instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
