package com.drataro.opensdk.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

/**
 * Transparent Activity that carries one wallet request: it starts the wallet app for a result
 * and gives the answer to WalletBridge.
 */
public class WalletBridgeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult((Intent) getIntent().getParcelableExtra(WalletBridge.EXTRA_REQUEST), 1);
        } catch (ActivityNotFoundException e) {
            WalletBridge.getInstance().onAnswer("{\"result\":2,\"error\":\"wallet app not installed\"}");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        WalletBridge.getInstance().onAnswer(data == null ? null : data.getStringExtra(WalletBridge.EXTRA_ANSWER));
        finish();
    }
}
