/*
 * Runs the TRON payment sheet activity under Robolectric. openSheet credits a TRC20 token and a
 * TRC10 asset to the restored account on the test node, builds the Intent through
 * createTransferIntent and starts the activity. Before reading or clicking anything, each test
 * waits, pumping the main looper, until the main layout is visible. Confirming goes through Next
 * and then the first button of the newest dialog, and outcomes are read from the activity's result
 * code and from the node's recorded calls and balances.
 */
package com.samsung.android.sdk.blockchain.tron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.sdk.blockchain.R;
import com.samsung.android.sdk.blockchain.account.tron.TronAccount;
import com.samsung.android.sdk.blockchain.coin.CoinFactory;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronCoinService;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.TronPaymentSheetActivity;
import com.samsung.android.sdk.blockchain.internal.di.ExtensionApplicationHolder;
import com.samsung.android.sdk.blockchain.network.TronNetwork;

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

    /**
     * The sheet for a call of TOKEN with data, a call value of 1.5 TRX and the given TRC10 call
     * token value; the sender holds 100 TRX, 1000 TT units (0.001 TT) and 500 GC (asset 1000001).
     */
    ActivityController<TronPaymentSheetActivity> openSheet(String data, String tokenId, BigInteger tokenValue) throws Exception {
        // An account is restored first because the token and asset below are credited to its
        // address.
        TronAccount account = restoredAccount();
        // With 6 decimals, 1000 units show as 0.001 TT, the balance the first test expects.
        node.deployToken(TOKEN, "TT", "Test Token", 6, account.getAddress(), BigInteger.valueOf(1000));
        // Precision 0, so the 500 GC are whole units; a token value of 600 asks for more than the
        // sender holds.
        node.issueAsset("1000001", "Game Coin", "GC", 0, account.getAddress(), 500);
        TronService service = (TronService) CoinFactory.create(app, info);
        // setup() takes the activity through create, start and resume; the call value is 1.5 TRX
        // and the fee limit 10 TRX.
        return Robolectric.buildActivity(TronPaymentSheetActivity.class, service.createTransferIntent(app, wallet, account, TOKEN,
                data, BigInteger.valueOf(3 * TRX / 2), tokenId, tokenValue, BigInteger.valueOf(10 * TRX))).setup();
    }

    /** The sheet for a TRC20 transfer of 250 units to RECEIVER. */
    ActivityController<TronPaymentSheetActivity> openSheet() throws Exception {
        return openSheet(transferData(RECEIVER, 250), null, null);
    }

    /** Next, then OK on the confirmation dialog. */
    static void confirm(Activity sheet) {
        sheet.findViewById(R.id.button_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition, then sleeps 20 ms and idles the main looper so posted UI work
        // runs; after 1500 rounds, about 30 seconds, the assert fails with "timed out".
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1500);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitForSheet(Activity sheet) throws InterruptedException {
        // Visibility of the main layout is the signal every test waits on before it reads or
        // clicks.
        waitFor(() -> sheet.findViewById(R.id.layout_payment_sheet_main).getVisibility() == View.VISIBLE);
    }

    static String text(Activity sheet, int id) {
        // Assumes the id names a TextView; any other view type throws ClassCastException.
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void sheetOpensWithThePaymentAndTheSendersBalances() throws Exception {
        TronPaymentSheetActivity sheet = openSheet().get();
        waitForSheet(sheet);
        // The sender shown is the address of the first path, which is the restored account.
        assertEquals(addressAt("m/44'/195'/0'/0/0"), text(sheet, R.id.text_view_default_account_address));
        assertEquals("1.5 TRX", text(sheet, R.id.text_view_value_crypto_currency));
        assertTrue(text(sheet, R.id.text_view_balance_crypto_currency).contains("100 TRX"));
        // The 10 TRX fee limit given by openSheet appears in the fee information.
        assertTrue(text(sheet, R.id.text_view_fee_information).contains("10 TRX"));
        assertTrue(text(sheet, R.id.text_view_value_trc20_token_my_balance).contains("0.001"));
        assertEquals("TT", text(sheet, R.id.text_view_value_trc20_token_unit));
    }

    @Test
    public void nextThenOkSendsAndEndsWithTheTxid() throws Exception {
        TronPaymentSheetActivity sheet = openSheet().get();
        waitForSheet(sheet);
        confirm(sheet);
        // The sheet finishes once the send is done; the txid in its result Intent must be found
        // among the node's transactions.
        waitFor(sheet::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        assertNotNull(node.transaction(shadowOf(sheet).getResultIntent().getStringExtra("txid")));
        // The data is a TRC20 transfer of 250 to RECEIVER, so the token contract must have applied
        // it.
        assertEquals(BigInteger.valueOf(250), node.tokenBalance(TOKEN, RECEIVER));
    }

    @Test
    public void aSheetWithoutDataSendsItsCallValueAndTrc10TokenValue() throws Exception {
        TronPaymentSheetActivity sheet = openSheet(null, "1000001", BigInteger.valueOf(200)).get();
        waitForSheet(sheet);
        confirm(sheet);
        waitFor(sheet::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        // Null data reaches the node as an empty string.
        assertEquals("", node.calls().get(0).data);
        // The 1.5 TRX call value lands on TOKEN, and so do the 200 GC of token value, leaving 500
        // - 200 = 300 with the sender.
        assertEquals(3 * TRX / 2, node.balance(TOKEN));
        TronCoinService client = client();
        assertEquals(BigInteger.valueOf(200), client.retrieveBalance(TronNetwork.MAINNET, TOKEN).getTrc10().get("1000001"));
        assertEquals(BigInteger.valueOf(300), client.retrieveBalance(TronNetwork.MAINNET, addressAt("m/44'/195'/0'/0/0")).getTrc10().get("1000001"));
    }

    @Test
    public void aSendTheNodeRefusesShowsTheErrorAndCancels() throws Exception {
        TronPaymentSheetActivity sheet = openSheet(null, "1000001", BigInteger.valueOf(600)).get();
        waitForSheet(sheet);
        confirm(sheet);
        // Keeps the confirmation dialog so the wait below can tell when a new one, the error
        // dialog, has appeared.
        Dialog confirmation = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != confirmation);
        // Dismissing the error dialog finishes the sheet with RESULT_CANCELED; no call was
        // recorded and no TRX reached TOKEN.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
        assertEquals(0, node.calls().size());
        assertEquals(0, node.balance(TOKEN));
    }

    @Test
    public void aSheetWhoseAccountIsNoLongerStoredShowsTheErrorAndCancels() throws Exception {
        TronPaymentSheetActivity sheet = openSheet().get();
        waitForSheet(sheet);
        // Clears stored accounts after the sheet has loaded, so the failure comes only at send
        // time.
        ExtensionApplicationHolder.Companion.getComponent(app).getAccountStore().clear();
        confirm(sheet);
        // The error dialog's button cancels the sheet without any call reaching the node.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
        assertEquals(0, node.calls().size());
    }

    @Test
    public void aSecondSheetInTheSameProcessLoadsToo() throws Exception {
        ActivityController<TronPaymentSheetActivity> first = openSheet();
        waitForSheet(first.get());
        // Destroys the first sheet before reusing its Intent, so the second one opens in the same
        // process after the first is gone.
        first.pause().stop().destroy();
        TronPaymentSheetActivity second = Robolectric.buildActivity(TronPaymentSheetActivity.class, first.getIntent()).setup().get();
        waitForSheet(second);
    }

    @Test
    public void closeCancels() throws Exception {
        TronPaymentSheetActivity sheet = openSheet().get();
        waitForSheet(sheet);
        // Close finishes the sheet at once with RESULT_CANCELED and no call to the node.
        sheet.findViewById(R.id.button_close).performClick();
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
        assertEquals(0, node.calls().size());
    }
}
