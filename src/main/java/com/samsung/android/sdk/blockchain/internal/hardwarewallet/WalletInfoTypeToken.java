/*
 * Captures HashMap<String, String> as a runtime type for Gson deserialization.
 */
package com.samsung.android.sdk.blockchain.internal.hardwarewallet;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class WalletInfoTypeToken extends TypeToken<HashMap<String, String>> {
    WalletInfoTypeToken() {}
}
