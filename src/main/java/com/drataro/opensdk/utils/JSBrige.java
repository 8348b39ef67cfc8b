package com.drataro.opensdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drataro.opensdk.base.LibraryExtractor;
import com.drataro.opensdk.net.custom.Json;
import com.drataro.opensdk.webview.JsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the JS library LibraryExtractor unpacked (its index.html in compressDir) in a WebView kept
 * off screen. callJS(fn, params, callback) calls the library's global function fn with params and
 * answers with what it returns (or the value a returned Promise settles to) as code 0, or code -1
 * with {"error"} when it throws or rejects. All WebView work is posted to the main thread, and
 * callbacks run there; calls made before the library has loaded wait for it.
 */
public class JSBrige {
    private static final String BRIDGE = "DrataRoBridge";
    private static final String ENTRY = "index.html";

    private static JSBrige instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, JsCallback> callbacks = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private WebView webView;
    private boolean loaded;
    private int nextId;

    public static synchronized JSBrige getInstance() {
        if (instance == null) {
            instance = new JSBrige();
        }
        return instance;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void init(final Context context) {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = false;
                webView = new WebView(context.getApplicationContext());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setAllowFileAccess(true);
                webView.addJavascriptInterface(new Receiver(), BRIDGE);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        loaded = true;
                        for (String script : pending) {
                            view.evaluateJavascript(script, null);
                        }
                        pending.clear();
                    }
                });
                webView.loadUrl("file://" + LibraryExtractor.compressDir + "/" + ENTRY);
            }
        });
    }

    public void callJS(final String function, final Json params, final JsCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                int id = ++nextId;
                callbacks.put(id, callback);
                String script = "Promise.resolve().then(function(){return " + function + "(" + params + ");})"
                        + ".then(function(r){" + BRIDGE + ".onResult(" + id + ",0,JSON.stringify(r===undefined?{}:r));},"
                        + "function(e){" + BRIDGE + ".onResult(" + id + ",-1,JSON.stringify({error:String(e)}));});";
                if (loaded) {
                    webView.evaluateJavascript(script, null);
                } else {
                    pending.add(script);
                }
            }
        });
    }

    private class Receiver {
        /**
         * Called by the page, on a WebView thread.
         */
        @JavascriptInterface
        public void onResult(final int id, final int code, final String data) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    JsCallback callback = callbacks.remove(id);
                    if (callback != null) {
                        callback.onResult(code, new Json(data));
                    }
                }
            });
        }
    }
}
