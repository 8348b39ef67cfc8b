package com.drataro.opensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The open SDK's preferences: String and Integer values.
 */
public class SharedPrefs {
    private static final String NAME = "drataro_opensdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The value has the type of def: an Integer for an Integer default, a String otherwise.
     */
    public static Object get(Context context, String key, Object def) {
        if (def instanceof Integer) {
            return prefs(context).getInt(key, (Integer) def);
        }
        return prefs(context).getString(key, (String) def);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
