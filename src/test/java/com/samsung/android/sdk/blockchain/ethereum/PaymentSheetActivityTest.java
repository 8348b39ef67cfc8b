/*
 * Robolectric tests of the payment sheet activity against the ganache node. sheet starts the
 * activity with intent extras for a transfer of 0.01 ether to OTHER, then polls the main looper
 * until the main layout shows or a dialog appears. The tests read the sheet's text views, click
 * its fee and confirm buttons, and check the result intent and the mined transaction. Expected fee
 * strings come from fee and ether, which compute them from the fixed gas price.
 */
package com.samsung.android.sdk.blockchain.ethereum;

import static com.samsung.android.sdk.blockchain.SdkTestEnvironment.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.sdk.blockchain.R;
import com.samsung.android.sdk.blockchain.SBlockchain;
import com.samsung.android.sdk.blockchain.SdkTestEnvironment;
import com.samsung.android.sdk.blockchain.account.Account;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.hardwarewallet.WalletType;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.paymentsheet.PaymentSheetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.web3j.utils.Convert;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PaymentSheetActivityTest {
    /** ganache's gas price: the sheet's fees are 0.87, 1 and 1.79 times it, for 21000 gas. */
    private static final BigInteger GAS_PRICE = BigInteger.valueOf(2_000_000_000L);
    private static final BigInteger TRANSFER_GAS = BigInteger.valueOf(21000);
    /**
     * 0.01 ether in wei, the value every sheet here is asked to send.
     */
    private static final BigInteger VALUE = Ganache.ETHER.divide(BigInteger.valueOf(100));

    private Application app;
    private SBlockchain sdk;
    private HardwareWallet wallet;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sdk = SdkTestEnvironment.initializedSdk(app);
        wallet = await(sdk.getWalletManager().getWallet(WalletType.SAMSUNG, true));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 30 seconds. Idling the main looper each round runs UI work
        // the activity has posted, which would otherwise stay queued.
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the sheet for a value transfer from the account and waits until it has loaded. */
    private Activity sheet(Account from, String data) throws Exception {
        Intent intent = new Intent(app, PaymentSheetActivity.class)
                .putExtra("from", from.getAddress())
                .putExtra("to", Ganache.OTHER)
                .putExtra("networkType", "mainnet")
                .putExtra("rpcUrl", Ganache.URL)
                .putExtra("originToAddress", Ganache.OTHER)
                .putExtra("value", VALUE)
                .putExtra("data", data)
                .putExtra("requestId", "request-1");
        Activity activity = Robolectric.buildActivity(PaymentSheetActivity.class, intent).setup().get();
        // Loading ends either with the main layout visible or with a dialog, so a failed load does
        // not hang until the timeout.
        waitFor(() -> activity.findViewById(R.id.layout_payment_sheet_main).getVisibility() == View.VISIBLE || ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String ether(BigInteger wei) {
        // Converts wei to ether rounded half up to six decimals. For example, fee(0.87) is
        // 1740000000 × 21000 = 36540000000000 wei = 0.00003654 ether, which shows as 0.000037.
        return Convert.fromWei(new BigDecimal(wei), Convert.Unit.ETHER).setScale(6, BigDecimal.ROUND_HALF_UP).toString();
    }

    private static BigInteger fee(double factor) {
        // Scales the 2 gwei price by the factor in double, truncates to whole wei, then multiplies
        // by 21000 gas; factor 1 gives 42000000000000 wei.
        return BigInteger.valueOf((long) (GAS_PRICE.doubleValue() * factor)).multiply(TRANSFER_GAS);
    }

    @Test
    public void sheetShowsTheBalanceAndTheThreeFees() throws Exception {
        Account account = Ganache.fundedAccount(app, sdk, wallet, Ganache.ETHER);
        Activity activity = sheet(account, null);

        assertEquals(account.getAddress(), text(activity, R.id.text_view_default_account_address));
        // Funded with exactly one ether, the balance shows as 1 with no decimals.
        assertEquals("1", text(activity, R.id.text_view_balance_crypto_currency));
        assertEquals(ether(fee(0.87)), text(activity, R.id.text_view_fee_low_crypto_currency));
        assertEquals(ether(fee(1)), text(activity, R.id.text_view_fee_middle_crypto_currency));
        assertEquals(ether(fee(1.79)), text(activity, R.id.text_view_fee_high_crypto_currency));
        assertEquals("0.01", text(activity, R.id.text_view_value_crypto_currency));
    }

    @Test
    public void highThenNextThenOkSendsAtTheHighGasPrice() throws Exception {
        Account account = Ganache.fundedAccount(app, sdk, wallet, Ganache.ETHER);
        Activity activity = sheet(account, null);

        activity.findViewById(R.id.layout_fee_button_high).performClick();
        activity.findViewById(R.id.button_next).performClick();
        // Confirms the dialog that button_next opened; the activity finishes only after the send,
        // so the test waits for that.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result intent carries the coin type, echoes the request id and gives the transaction
        // hash as txid.
        assertEquals("eth", result.getStringExtra("coinType"));
        assertEquals("request-1", result.getStringExtra("requestId"));
        org.web3j.protocol.core.methods.response.Transaction mined = Ganache.transaction(result.getStringExtra("txid"));
        assertEquals(account.getAddress(), mined.getFrom());
        assertEquals(VALUE, mined.getValue());
        // Uses the same double arithmetic as fee, so the expected high price is the 1.79 factor
        // applied to 2 gwei.
        assertEquals(BigInteger.valueOf((long) (GAS_PRICE.doubleValue() * 1.79)), mined.getGasPrice());
        assertEquals(TRANSFER_GAS, mined.getGas());
    }

    @Test
    public void exactBalanceMayPayTheMiddleFeeButNotTheHighOne() throws Exception {
        // The balance is exactly 0.01 ether plus the middle fee of 0.000042 ether. The middle fee
        // fits to the wei, while the high fee of 0.00007518 ether does not.
        Account account = Ganache.fundedAccount(app, sdk, wallet, VALUE.add(fee(1)));
        Activity activity = sheet(account, null);
        View next = activity.findViewById(R.id.button_next);
        View lowBalance = activity.findViewById(R.id.textView_low_balance_phrase);
        assertTrue(next.isEnabled());
        assertEquals(View.GONE, lowBalance.getVisibility());

        activity.findViewById(R.id.layout_fee_button_high).performClick();

        assertEquals(View.VISIBLE, lowBalance.getVisibility());
        assertFalse(next.isEnabled());
    }

    @Test
    public void closeEndsCanceled() throws Exception {
        Activity activity = sheet(Ganache.fundedAccount(app, sdk, wallet, Ganache.ETHER), null);

        activity.findViewById(R.id.button_close).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // A cancelled sheet still sets a result intent that carries the request id.
        assertEquals("request-1", shadowOf(activity).getResultIntent().getStringExtra("requestId"));
    }

    @Test
    public void tokenTransferToANonTokenAddressShowsTheAmountWithoutTokenInfo() throws Exception {
        // The data is a four-byte prefix, then RICH padded to a 32-byte word, then 5000 as a
        // 64-digit hex word.
        String transfer = "0xa9059cbb" + "000000000000000000000000" + Ganache.RICH.substring(2) + String.format("%064x", 5000);
        Activity activity = sheet(Ganache.fundedAccount(app, sdk, wallet, Ganache.ETHER), transfer);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_amount_multi).getVisibility());
        // The raw amount 5000 is shown, and the token-balance line is hidden.
        assertEquals("5000", text(activity, R.id.text_view_value_multi_token));
        assertEquals(View.GONE, activity.findViewById(R.id.text_view_value_multi_balance_token).getVisibility());
    }

    @Test
    public void transferFromDataWithoutItsTokenIdShowsTheEtherValue() throws Exception {
        // A 32-byte word holding RICH, used twice after a different four-byte prefix.
        String word = "000000000000000000000000" + Ganache.RICH.substring(2);
        // Two full words followed by a single byte leave the third argument cut short, and the
        // sheet then falls back to showing the ether value.
        Activity activity = sheet(Ganache.fundedAccount(app, sdk, wallet, Ganache.ETHER), "0x23b872dd" + word + word + "00");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_amount_crypto_currency).getVisibility());
        assertEquals("0.01", text(activity, R.id.text_view_value_crypto_currency));
    }
}
