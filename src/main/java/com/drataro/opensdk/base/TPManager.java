package com.drataro.opensdk.base;

import android.content.Context;

import com.drataro.opensdk.simple.model.Authorize;
import com.drataro.opensdk.simple.model.Transaction;
import com.drataro.opensdk.simple.model.Transfer;
import com.google.gson.Gson;

/**
 * Public door of the open SDK: each request goes as Gson JSON to the wallet app through
 * WalletBridge, and the app's answer comes back to the listener.
 */
public class TPManager {

    private static final TPManager instance = new TPManager();

    private final Gson gson = new Gson();

    public static TPManager getInstance() {
        return instance;
    }

    public void authorize(Context context, Authorize authorize, TPListener listener) {
        WalletBridge.getInstance().send(context, "authorize", gson.toJson(authorize), listener);
    }

    public void transfer(Context context, Transfer transfer, TPListener listener) {
        WalletBridge.getInstance().send(context, "transfer", gson.toJson(transfer), listener);
    }

    public void pushTransaction(Context context, Transaction transaction, TPListener listener) {
        WalletBridge.getInstance().send(context, "pushTransaction", gson.toJson(transaction), listener);
    }
}
