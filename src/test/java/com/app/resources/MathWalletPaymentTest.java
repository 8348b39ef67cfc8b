/*
 * Drives payments through the math_wallet_click button. kit.mathWallet reads each mathwallet:
 * request's param bean and answers by opening RouterActivity on the bean's callback URI with the
 * given query appended. A login request comes first, and its answer supplies the address or
 * account that the pay request then uses.
 */
package com.app.resources;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The chooser's MathWallet button; the test plays the MathWallet app. */
@RunWith(RobolectricTestRunner.class)
public class MathWalletPaymentTest {
    private final PayKit kit = new PayKit();

    @Test
    public void ethGamePayLogsInThenPaysTheGameContract() {
        kit.pay("ETH", "gamePay", AppResources.ViewIds.math_wallet_click);
        assertEquals("login", kit.mathWallet("result=1&address=0x90f8bf6a479f320ead074411a4b0e7944ea8c9c1").getString("action"));

        JSONObject pay = kit.mathWallet("result=1");
        assertEquals("0x8c99f95c2a95dac71985f8a6d409c0d600dffd07", pay.getString("to"));
        // The amount is ORDER's money 1500000 read as 1.5. dappData is PayKit.GAME_PAY: a fixed
        // prefix followed by ORDER's accid, payType and payParams as 64-hex-digit words.
        assertEquals("1.5", pay.getString("amount"));
        assertEquals(PayKit.GAME_PAY, pay.getString("dappData"));
        assertEquals("onSuccess(1)", kit.outcome());
    }

    @Test
    public void eosTokenPayAnsweredWithAnErrorToastsItAndFails() {
        kit.pay("EOS", "tokenPay", AppResources.ViewIds.math_wallet_click);
        kit.mathWallet("result=1&account=gameplayer11&permission=active");

        // result=0 on the pay step fails and toasts the errorMesssge value, while result=0 on the
        // login step cancels, as the next test shows.
        JSONObject pay = kit.mathWallet("result=0&errorMesssge=rejected");
        assertEquals("gameplayer11", pay.getString("from"));
        assertEquals("SOUL", pay.getString("symbol"));
        assertEquals("onFailure(-1)", kit.outcome());
        assertEquals("rejected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAnsweredWithResultZeroCancels() {
        kit.pay("TRON", "gamePay", AppResources.ViewIds.math_wallet_click);
        kit.mathWallet("result=0");

        assertEquals("onCancel(-1)", kit.outcome());
    }

    @Test
    public void ethTokenPayIsNotSupportedAndFails() {
        kit.pay("ETH", "tokenPay", AppResources.ViewIds.math_wallet_click);
        kit.mathWallet("result=1&address=0x90f8bf6a479f320ead074411a4b0e7944ea8c9c1");

        assertEquals("onFailure(-1)", kit.outcome());
        assertEquals("Not support...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheMathWalletAppThePaymentFails() {
        // With checkActivities(true), Robolectric throws when no activity resolves a started
        // intent, as on a device without the wallet app, so the mathwallet: request cannot be
        // opened.
        shadowOf(kit.activity.getApplication()).checkActivities(true);
        kit.pay("EOS", "gamePay", AppResources.ViewIds.math_wallet_click);

        assertEquals("onFailure(-1)", kit.outcome());
    }
}
