package com.drataro.opensdk.store;

import android.content.Context;
import android.text.TextUtils;

import com.drataro.opensdk.base.NetTypeEnum;
import com.drataro.opensdk.innerwallet.model.AccountData;
import com.drataro.opensdk.utils.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Accounts kept as a JSON list in preferences, one record per account name and net type. Loads
 * return fresh copies, so changing them changes nothing stored until they are saved.
 */
public class AccountStore {
    private static final String KEY = "accounts";

    private final Context context;
    private final Gson gson = new Gson();

    public AccountStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public List<AccountData> loadAccounts(Context context) {
        List<AccountData> accounts = gson.fromJson((String) SharedPrefs.get(context, KEY, "[]"),
                new TypeToken<List<AccountData>>() {
                }.getType());
        return accounts == null ? new ArrayList<AccountData>() : accounts;
    }

    /**
     * null when no record has this name on this net type.
     */
    public AccountData loadAccount(Context context, String account, NetTypeEnum netType) {
        for (AccountData data : loadAccounts(context)) {
            if (TextUtils.equals(data.getAccount(), account) && data.getNetType() == netType) {
                return data;
            }
        }
        return null;
    }

    /**
     * Replaces the record with the same name and net type, or adds one.
     */
    public void saveAccount(Context context, AccountData accountData) {
        List<AccountData> accounts = loadAccounts(context);
        remove(accounts, accountData.getAccount(), accountData.getNetType());
        accounts.add(accountData);
        SharedPrefs.put(context, KEY, gson.toJson(accounts));
    }

    public void updateAccount(Context context, AccountData accountData) {
        saveAccount(context, accountData);
    }

    /**
     * Drops the account's record, with its keys, on that net type.
     */
    public void clearAuth(String account, NetTypeEnum netType) {
        List<AccountData> accounts = loadAccounts(context);
        remove(accounts, account, netType);
        SharedPrefs.put(context, KEY, gson.toJson(accounts));
    }

    private static void remove(List<AccountData> accounts, String account, NetTypeEnum netType) {
        Iterator<AccountData> it = accounts.iterator();
        while (it.hasNext()) {
            AccountData data = it.next();
            if (TextUtils.equals(data.getAccount(), account) && data.getNetType() == netType) {
                it.remove();
            }
        }
    }
}
