package com.example.paykit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.app.resources.PayCallback;
import com.app.resources.WalletPicker;

/** A host app's Activity: it pays an order through the pay kit's wallet chooser. */
public class PayKitExample extends Activity {
    static final String ORDER = "{\"accid\":42,\"payType\":3,\"payParams\":7,\"money\":1500000}";

    TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        status.setText("choose a wallet");
        setContentView(status);

        WalletPicker picker = new WalletPicker(this);
        picker.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess(int requestCode) {
                show("paid (" + requestCode + ")");
            }

            @Override
            public void onFailure(int requestCode) {
                show("payment failed (" + requestCode + ")");
            }

            @Override
            public void onCancel(int requestCode) {
                show("payment cancelled (" + requestCode + ")");
            }
        });
        // symbol ETH, payMode gamePay, the order: the chooser opens
        picker.startPayment("ETH", "gamePay", ORDER);
    }

    // The wallets answer on other threads.
    private void show(String text) {
        runOnUiThread(() -> status.setText(text));
    }
}
