// Stand-in for the MathWallet app SDK (com.medishares.mathwalletlib, served by no registry):
// hands each request bean as JSON to the wallet app (mathwallet://mathwallet.org?param=<json>) and
// keeps the callback until RouterActivity receives the app's answer on the bean's callback URI.
package com.medishares.mathwalletlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.medishares.mathwalletlib.bean.MathWalletAction;
import com.medishares.mathwalletlib.bean.MathWalletLogin;
import com.medishares.mathwalletlib.bean.MathWalletPay;

import java.util.HashMap;
import java.util.Map;

public class MathWalletManager {
    private static final MathWalletManager INSTANCE = new MathWalletManager();

    private MathWalletCallBack callBack;

    public static MathWalletManager getInstance() {
        return INSTANCE;
    }

    public void requestLogin(Context context, MathWalletLogin login, MathWalletCallBack callBack) {
        request(context, login, callBack);
    }

    public void requestPay(Context context, MathWalletPay pay, MathWalletCallBack callBack) {
        request(context, pay, callBack);
    }

    public void requestAction(Context context, MathWalletAction action, MathWalletCallBack callBack) {
        request(context, action, callBack);
    }

    private void request(Context context, Object bean, MathWalletCallBack callBack) {
        this.callBack = callBack;
        Uri uri = new Uri.Builder().scheme("mathwallet").authority("mathwallet.org")
                .appendQueryParameter("param", new Gson().toJson(bean)).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    void onAnswer(Uri answer) {
        MathWalletCallBack callBack = this.callBack;
        this.callBack = null;
        if (callBack == null || answer == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        for (String name : answer.getQueryParameterNames()) {
            map.put(name, answer.getQueryParameter(name));
        }
        callBack.callBack(map, answer.toString());
    }
}
