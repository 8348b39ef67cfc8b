package com.samsung.android.sdk.blockchain.internal.di;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class SharedPreferencesModule {

    public final SharedPreferences provideAccountPreferences(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Only this app can read the file. Renaming "AccountPreference" would leave stored account
        // data behind.
        return context.getSharedPreferences("AccountPreference", Context.MODE_PRIVATE);
    }
}
