package com.drataro.opensdk.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cache of each account's permissions as the node listed them (a JSON array), by account name.
 */
public class PermStore {
    private static PermStore instance;

    public static synchronized PermStore getInstance() {
        if (instance == null) {
            instance = new PermStore();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("drataro_permissions", Context.MODE_PRIVATE);
    }

    /**
     * "" when nothing is cached.
     */
    public String getPermissions(Context context, String account) {
        return prefs(context).getString(account, "");
    }

    public void savePermissions(Context context, String account, String permissions) {
        prefs(context).edit().putString(account, permissions).apply();
    }

    public void removePermissions(Context context, String account) {
        prefs(context).edit().remove(account).apply();
    }
}
