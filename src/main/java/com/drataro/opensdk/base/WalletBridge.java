package com.drataro.opensdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Hands a request to the wallet app and its answer back to the listener. The request JSON goes
 * as the "param" query of drataro://wallet/&lt;request&gt;; WalletBridgeActivity (transparent)
 * starts it for a result, and the wallet app answers with a JSON in the result extra "data":
 * "result" 1 is success, 0 cancel, any other value an error. No answer is a cancel.
 */
public class WalletBridge {

    static final String EXTRA_REQUEST = "request";
    static final String EXTRA_ANSWER = "data";

    private static final WalletBridge instance = new WalletBridge();

    // The listener of the request in flight; a new request replaces it.
    private TPListener listener;

    public static WalletBridge getInstance() {
        return instance;
    }

    public void sendAuth(Context context, String authorizeJson, TPListener listener) {
        send(context, "authorize", authorizeJson, listener);
    }

    void send(Context context, String request, String json, TPListener listener) {
        this.listener = listener;
        Uri uri = new Uri.Builder().scheme("drataro").authority("wallet").appendPath(request)
                .appendQueryParameter("param", json).build();
        Intent intent = new Intent(context, WalletBridgeActivity.class)
                .putExtra(EXTRA_REQUEST, new Intent(Intent.ACTION_VIEW, uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    void onAnswer(String answer) {
        TPListener listener = this.listener;
        this.listener = null;
        if (listener == null) {
            return;
        }
        if (answer == null) {
            listener.onCancel("{\"result\":0}");
            return;
        }
        int result = -1;
        try {
            JsonElement code = JsonParser.parseString(answer).getAsJsonObject().get("result");
            result = code == null ? -1 : code.getAsInt();
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("error", answer);
            answer = error.toString();
        }
        if (result == 1) {
            listener.onSuccess(answer);
        } else if (result == 0) {
            listener.onCancel(answer);
        } else {
            listener.onError(answer);
        }
    }
}
