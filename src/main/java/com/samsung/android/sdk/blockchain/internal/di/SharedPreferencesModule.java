package com.samsung.android.sdk.blockchain.internal.di;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class SharedPreferencesModule {

    public final SharedPreferences provideAccountPreferences(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file. Renaming
        // "AccountPreference" would leave stored account data behind.
        SharedPreferences sharedPreferences = context.getSharedPreferences("AccountPreference", 0);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere…    Context.MODE_PRIVATE)");
        return sharedPreferences;
    }
}
