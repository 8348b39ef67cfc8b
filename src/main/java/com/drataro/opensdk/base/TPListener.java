package com.drataro.opensdk.base;

/**
 * Answer of a wallet request: each method gets the wallet's JSON (or an error JSON).
 */
public interface TPListener {

    void onSuccess(String data);

    void onError(String data);

    void onCancel(String data);
}
