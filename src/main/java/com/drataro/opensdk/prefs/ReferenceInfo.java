package com.drataro.opensdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reference data fetched once and kept, e.g. contract ABIs by contract account.
 */
public class ReferenceInfo {
    private static ReferenceInfo instance;

    public static synchronized ReferenceInfo getInstance() {
        if (instance == null) {
            instance = new ReferenceInfo();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("drataro_reference", Context.MODE_PRIVATE);
    }

    /**
     * "" when nothing is kept under key.
     */
    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
