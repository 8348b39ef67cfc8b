package com.app.resources;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drataro.opensdk.base.WalletBridgeActivity;
import com.medishares.mathwalletlib.RouterActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.tron.node.TronNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/** A host Activity with a WalletPicker, what its PayCallback hears, and the wallet apps the test plays. */
final class PayKit {
    static final String ORDER = "{\"accid\":42,\"payType\":3,\"payParams\":7,\"money\":1500000}";
    static final String GAME_PAY = "94a7db90" + word(42) + word(3) + word(7);
    static final String ETH_RPC = "http://127.0.0.1:8545";
    /** The TRON node stand-in all runs of the pay kit share (its URL is read once, with the class). */
    static final TronNode TRON;

    static {
        try {
            TRON = TronNode.start();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("paykit.eth.rpc", ETH_RPC);
        System.setProperty("paykit.tron.api", TRON.url());
    }

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final WalletPicker picker = new WalletPicker(activity);
    final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    PayKit() {
        picker.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess(int requestCode) {
                heard.add("onSuccess(" + requestCode + ")");
            }

            @Override
            public void onFailure(int requestCode) {
                heard.add("onFailure(" + requestCode + ")");
            }

            @Override
            public void onCancel(int requestCode) {
                heard.add("onCancel(" + requestCode + ")");
            }
        });
    }

    static String word(long n) {
        return String.format("%064x", n);
    }

    /** startPayment, then a click on the chooser's button. */
    void pay(String symbol, String payMode, int button) {
        picker.startPayment(symbol, payMode, ORDER);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** Runs the main looper until found gives a value (the pay kit also works on other threads). */
    static <T> T await(Supplier<T> found) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The payment's outcome as the callback heard it. */
    String outcome() {
        await(() -> !heard.isEmpty());
        assertEquals(1, heard.size());
        return heard.get(0);
    }

    Intent nextStarted() {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Plays the MathWallet app: reads the request bean, answers on its callback URI. */
    JSONObject mathWallet(String answer) {
        Intent request = nextStarted();
        assertEquals("mathwallet", request.getData().getScheme());
        JSONObject bean = JSON.parseObject(request.getData().getQueryParameter("param"));
        Uri callback = Uri.parse(bean.getString("callback") + "&" + answer);
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, callback)).create();
        return bean;
    }

    /** Plays the DrataRo app: reads the request the bridge started, answers it (null: back out). */
    JSONObject drataRo(String request, String answer) {
        WalletBridgeActivity bridge = Robolectric.buildActivity(WalletBridgeActivity.class, nextStarted()).setup().get();
        Intent wallet = shadowOf(bridge).getNextStartedActivity();
        assertEquals("/" + request, wallet.getData().getPath());
        shadowOf(bridge).receiveResult(wallet, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                answer == null ? null : new Intent().putExtra("data", answer));
        return JSON.parseObject(wallet.getData().getQueryParameter("param"));
    }
}
