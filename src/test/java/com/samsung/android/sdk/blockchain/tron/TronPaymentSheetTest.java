package com.samsung.android.sdk.blockchain.tron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.sdk.blockchain.R;
import com.samsung.android.sdk.blockchain.account.tron.TronAccount;
import com.samsung.android.sdk.blockchain.coin.CoinFactory;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.TronPaymentSheetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.util.function.BooleanSupplier;

/** The TRON payment sheet, opened by the Intent of createTransferIntent, against the node stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TronPaymentSheetTest extends TronTestBase {

    /** The sheet for a TRC20 transfer of 250 units to RECEIVER; the sender holds 1000 (0.001 TT). */
    ActivityController<TronPaymentSheetActivity> openSheet() throws Exception {
        TronAccount account = restoredAccount();
        node.deployToken(TOKEN, "TT", "Test Token", 6, account.getAddress(), BigInteger.valueOf(1000));
        TronService service = (TronService) CoinFactory.create(app, info);
        return Robolectric.buildActivity(TronPaymentSheetActivity.class, service.createTransferIntent(app, wallet, account, TOKEN,
                transferData(RECEIVER, 250), BigInteger.ZERO, null, null, BigInteger.valueOf(10 * TRX))).setup();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1500);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitForSheet(Activity sheet) throws InterruptedException {
        waitFor(() -> sheet.findViewById(R.id.layout_payment_sheet_main).getVisibility() == View.VISIBLE);
    }

    static String text(Activity sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void sheetOpensWithTheSendersTokenBalance() throws Exception {
        TronPaymentSheetActivity sheet = openSheet().get();
        waitForSheet(sheet);
        assertTrue(text(sheet, R.id.text_view_value_trc20_token_my_balance).contains("0.001"));
        assertEquals("TT", text(sheet, R.id.text_view_value_trc20_token_unit));
    }

    @Test
    public void nextThenOkSendsAndEndsWithTheTxid() throws Exception {
        TronPaymentSheetActivity sheet = openSheet().get();
        waitForSheet(sheet);
        sheet.findViewById(R.id.button_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        waitFor(sheet::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        assertNotNull(node.transaction(shadowOf(sheet).getResultIntent().getStringExtra("txid")));
        assertEquals(BigInteger.valueOf(250), node.tokenBalance(TOKEN, RECEIVER));
    }

    @Test
    public void aSecondSheetInTheSameProcessLoadsToo() throws Exception {
        ActivityController<TronPaymentSheetActivity> first = openSheet();
        waitForSheet(first.get());
        first.pause().stop().destroy();
        TronPaymentSheetActivity second = Robolectric.buildActivity(TronPaymentSheetActivity.class, first.getIntent()).setup().get();
        waitForSheet(second);
    }

    @Test
    public void closeCancels() throws Exception {
        TronPaymentSheetActivity sheet = openSheet().get();
        waitForSheet(sheet);
        sheet.findViewById(R.id.button_close).performClick();
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
        assertEquals(0, node.calls().size());
    }
}
