package com.example.paykit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.app.resources.AppResources;
import com.medishares.mathwalletlib.RouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs PayKitExample under Robolectric: the user picks MathWallet in the chooser, and this run
 * plays the MathWallet app (it logs in, then approves the payment).
 */
@RunWith(RobolectricTestRunner.class)
public class PayKitExampleRun {

    @Test
    public void payWithMathWallet() throws Exception {
        PayKitExample host = Robolectric.buildActivity(PayKitExample.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(AppResources.ViewIds.math_wallet_click).performClick();

        mathWalletAnswers(host, "result=1&address=0x90f8bf6a479f320ead074411a4b0e7944ea8c9c1");
        mathWalletAnswers(host, "result=1");

        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("PayKitExample: " + host.status.getText());
    }

    /** The MathWallet app: it takes the request the pay kit started and answers on its callback URI. */
    private static void mathWalletAnswers(PayKitExample host, String answer) throws Exception {
        Intent request;
        while ((request = shadowOf(host).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String param = request.getData().getQueryParameter("param");
        System.out.println("MathWallet app got: " + param);
        String callback = com.google.gson.JsonParser.parseString(param).getAsJsonObject().get("callback").getAsString();
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(callback + "&" + answer))).create();
    }
}
