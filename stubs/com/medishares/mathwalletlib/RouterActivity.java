// Stand-in for the MathWallet app SDK (com.medishares.mathwalletlib, served by no registry):
// the Activity the app opens with the bean's callback URI (customscheme://customhost?...); it gives
// the URI to MathWalletManager and closes.
package com.medishares.mathwalletlib;

import android.app.Activity;
import android.os.Bundle;

public class RouterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MathWalletManager.getInstance().onAnswer(getIntent().getData());
        finish();
    }
}
