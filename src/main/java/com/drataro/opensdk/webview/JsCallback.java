package com.drataro.opensdk.webview;

import com.drataro.opensdk.net.custom.Json;

/**
 * Answer of a JS library function: code 0 with its result, or -1 with {"error": ...}.
 */
public interface JsCallback {
    void onResult(int code, Json data);
}
