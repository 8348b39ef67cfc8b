/*
 * Completes field injection by assigning the given SharedPreferences directly to the store's
 * sharedPreference field.
 */
package com.samsung.android.sdk.blockchain.internal.account;

import android.content.SharedPreferences;

public final class AccountRepositoryHelperInjector {
    public static void injectSharedPreferences(AccountStore accountRepositoryHelper, SharedPreferences sharedPreferences) {
        accountRepositoryHelper.sharedPreference = sharedPreferences;
    }
}
