/*
 * Collects a TRON payment request from the launching Intent, shows it for confirmation and returns
 * the outcome to the caller. onCreate parses the extras and builds the dependency component from
 * the requested network. That component fills arguments, sharedPreferences and presenter, and only
 * then are the result extras, buttons and initial load set up. The presenter answers through the
 * PaymentSheetPresenterView callbacks, and each callback switches to the UI thread before it
 * touches views. resultCode and resultIntent hold the shared outcome: callbacks and buttons change
 * them, and the overridden finish() hands them to setResult.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.R;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.coin.TransactionResult;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.ErcDataUtil;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EtherTransaction;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer.TransferAlertDialog;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.inject.PaymentSheetModule;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.presenter.AdditionalPaymentInfo;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.presenter.PaymentSheetPresenterView;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.presenter.TronPaymentSheetPresenter;
import com.samsung.android.sdk.blockchain.internal.di.CoinNetworkInfoModule;
import com.samsung.android.sdk.blockchain.internal.di.ExtensionApplicationHolder;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;
import com.samsung.android.sdk.blockchain.network.Network;
import com.samsung.android.sdk.blockchain.tron.TronContractType;
import com.samsung.android.sdk.blockchain.tron.TronTokenInfo;
import com.samsung.android.sdk.blockchain.tron.TrxUnits;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * The TRON payment sheet. The launching Intent (TronServiceImpl.buildSmartContractPaymentIntent)
 * carries the payment; the presenter looks up balances and tokens and sends the transaction. The
 * result is RESULT_OK with "txid" after a send, otherwise RESULT_CANCELED; both carry "coinType"
 * and "requestId".
 */
public final class TronPaymentSheetActivity extends Activity implements PaymentSheetPresenterView {
    /**
     * Intent keys read by argumentsFrom; requestValue, tokenValue and feeLimit travel as
     * serialized BigInteger values, the others as strings.
     */
    public static final String EXTRA_PAYMENT_TYPE = "paymentType";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TO = "to";
    public static final String EXTRA_NETWORK_TYPE = "networkType";
    public static final String EXTRA_RPC_URL = "rpcUrl";
    public static final String EXTRA_REQUEST_VALUE = "requestValue";
    public static final String EXTRA_TOKEN_ID = "tokenId";
    public static final String EXTRA_TOKEN_VALUE = "tokenValue";
    public static final String EXTRA_ENCODED_FUNCTION = "encodedFunction";
    public static final String EXTRA_FEE_LIMIT = "feeLimit";
    public static final String EXTRA_REQUEST_ID = "requestId";

    private static final String TAG = "TronPaymentSheetActivity";

    /** Written by the component through TronPaymentSheetFieldSetters. */
    TronPaymentSheetArguments arguments;

    /** Written by the component through TronPaymentSheetFieldSetters. */
    SharedPreferences sharedPreferences;

    /** Written by the component through TronPaymentSheetFieldSetters. */
    TronPaymentSheetPresenter presenter;

    /**
     * Extras handed back by finish(); onCreate adds coinType and requestId, and only
     * showTransaction adds txid.
     */
    private final Intent resultIntent = new Intent();
    /**
     * Stays RESULT_CANCELED unless showTransaction succeeds, so leaving by Close, Back or the
     * error dialog reports a cancel.
     */
    private int resultCode = Activity.RESULT_CANCELED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tron_payment_sheet);

        // Parsed before injection because the network type and RPC URL build the
        // CoinNetworkInfoModule, and the whole argument set goes into PaymentSheetModule.
        TronPaymentSheetArguments args = argumentsFrom(getIntent());
        // Injection fills arguments, sharedPreferences and presenter; every later line in onCreate
        // and every callback depends on them, so nothing may use those fields before this call.
        ExtensionApplicationHolder.Companion.getComponent(this)
                .createTron(new CoinNetworkInfoModule(new CoinNetworkInfo(CoinType.TRX, args.getNetworkType(), args.getRpcUrl())))
                .createPaymentSheet(new PaymentSheetModule(this, args))
                .inject(this);
        // Set up front so every exit path, including a cancel, carries coinType and requestId.
        resultIntent.putExtra("coinType", CoinType.TRX.getCode());
        resultIntent.putExtra("requestId", arguments.getRequestId());

        findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.verbose(TAG, "buttonClose click");
                // The presenter is told first; Close then reports a cancel whatever state the
                // sheet was in.
                presenter.cancelPayment();
                resultCode = Activity.RESULT_CANCELED;
                finish();
            }
        });
        findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches end in proceedTransaction: either directly, or from the dialog's
                // OK button after confirmation.
                if (presenter.isFirstAttempt()) {
                    showFirstAttemptDialog();
                } else {
                    presenter.proceedTransaction();
                }
            }
        });

        // Starts the load; its results arrive later through the view callbacks below.
        presenter.updateInitialPaymentInfo();
    }

    @Override
    protected void onDestroy() {
        // Runs on every way out, so the presenter is told whether the sheet was closed, paid or
        // failed.
        presenter.finishPayment();
        super.onDestroy();
    }

    /** Every exit returns the current result code with "coinType", "requestId" and any "txid". */
    @Override
    public void finish() {
        // setResult must come before super.finish() for the caller to receive it.
        setResult(resultCode, resultIntent);
        super.finish();
    }

    private TronPaymentSheetArguments argumentsFrom(Intent intent) {
        String encodedFunction = intent.getStringExtra(EXTRA_ENCODED_FUNCTION);
        // A TRC20 transfer(address,uint256) call is shown with the contract's token.
        EtherTransaction trc20Data = null;
        // Only a decode result that is an EtherTransaction counts as token-transfer data; any
        // other result, or no encoded function, leaves trc20Data null.
        if (encodedFunction != null && ErcDataUtil.INSTANCE.decodeErcData(encodedFunction) instanceof EtherTransaction) {
            trc20Data = (EtherTransaction) ErcDataUtil.INSTANCE.decodeErcData(encodedFunction);
        }
        BigInteger requestValue = (BigInteger) intent.getSerializableExtra(EXTRA_REQUEST_VALUE);
        // A missing or unknown paymentType makes valueOf throw, so the sheet cannot start without
        // one; a missing requestValue becomes zero, while tokenValue and feeLimit stay null.
        return new TronPaymentSheetArguments(
                TronContractType.valueOf(intent.getStringExtra(EXTRA_PAYMENT_TYPE)),
                intent.getStringExtra(EXTRA_FROM),
                intent.getStringExtra(EXTRA_TO),
                Network.DEFAULT.create(CoinType.TRX, intent.getStringExtra(EXTRA_NETWORK_TYPE)),
                intent.getStringExtra(EXTRA_RPC_URL),
                requestValue != null ? requestValue : BigInteger.ZERO,
                intent.getStringExtra(EXTRA_TOKEN_ID),
                (BigInteger) intent.getSerializableExtra(EXTRA_TOKEN_VALUE),
                encodedFunction,
                (BigInteger) intent.getSerializableExtra(EXTRA_FEE_LIMIT),
                trc20Data,
                intent.getStringExtra(EXTRA_REQUEST_ID));
    }

    /** Asks once for confirmation; a ticked box stops the question for later payments. */
    private void showFirstAttemptDialog() {
        // Inflated with no parent; it is then handed to the dialog as its body.
        final View body = getLayoutInflater().inflate(R.layout.layout_do_not_show_again_dialog, null);
        final CheckBox checkBox = (CheckBox) body.findViewById(R.id.dialog_check_box);
        final TransferAlertDialog dialog = new TransferAlertDialog(this);
        dialog.setTitleText(getString(R.string.DREAM_BC_PHEADER_PROCEED_WITH_TRANSACTION_Q));
        dialog.setMessageText(getString(R.string.DREAM_BC_BODY_BLOCKCHAIN_TRANSACTIONS_CANT_BE_CANCELED_OR_REVERSED_AFTER_YOU_CONFIRM_THEM_MAKE_SURE_YOU_CHECK_THE_DETAILS_CAREFULLY));
        // Not cancelable, so only OK or Cancel can close the question.
        dialog.setCancelable(false);
        dialog.addBodyView(body);
        dialog.setPositiveButton(getString(R.string.DREAM_BC_BUTTON_OK_20), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    // Written only when ticked; an unticked box or Cancel leaves the stored flag
                    // unchanged.
                    sharedPreferences.edit().putBoolean("TransactionFirstAttempt", false).apply();
                }
                dialog.dismiss();
                // Dismissed first so the dialog is gone before the presenter starts sending.
                presenter.proceedTransaction();
            }
        });
        dialog.setNegativeButton(getString(R.string.DREAM_BC_BUTTON_CANCEL_20), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel just closes the dialog; the sheet stays open and nothing is sent.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showLayout(final boolean loading) {
        // The loading and main layouts always take opposite visibility, so exactly one is shown.
        findViewById(R.id.layout_payment_sheet_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_payment_sheet_main).setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    /** amount in the token's smallest unit, shown with its decimals: 1500000 with 6 gives 1.5. */
    private static String formatAmount(BigInteger amount, TronTokenInfo token) {
        // toPlainString keeps stripped whole numbers free of exponents: 10000000 with 0 decimals
        // gives 10000000 rather than 1E+7.
        return new BigDecimal(amount).movePointLeft(token.getDecimals()).stripTrailingZeros().toPlainString();
    }

    @Override
    public void finishActivity() {
        // Presenter callbacks may arrive off the UI thread, so each one posts its work to it; the
        // same pattern repeats in every callback below.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void hideLoading() {
        // Same layout change as showSheet: main content visible, loading hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLayout(false);
            }
        });
    }

    @Override
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
            }
        });
    }

    @Override
    public void showSheet() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLayout(false);
            }
        });
    }

    /** sun shown in TRX with its unit: 1500000 gives "1.5 TRX". */
    private static String formatTrx(BigInteger sun) {
        return TrxUnits.Companion.sunToTrx(sun).stripTrailingZeros().toPlainString() + " " + CoinType.TRX.name();
    }

    /**
     * Shows the paying address, the TRX call value, the sender's TRX balance and the fee limit,
     * the TRC10 token being paid and the sender's TRC10 and TRC20 balances.
     */
    @Override
    public void showPaymentInfo(final AdditionalPaymentInfo additionalPaymentInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(R.id.text_view_default_account_address)).setText(arguments.getFrom());
                ((TextView) findViewById(R.id.text_view_value_crypto_currency)).setText(formatTrx(arguments.getRequestValue()));
                ((TextView) findViewById(R.id.text_view_balance_crypto_currency)).setText(getString(R.string.DREAM_BC_BODY_HBALANCE_C_PS, formatTrx(additionalPaymentInfo.getSenderAccountInfo().getBalance())));
                ((TextView) findViewById(R.id.text_view_fee_information)).setText(getString(R.string.tron_payment_sheet_fee_limit, formatTrx(arguments.getFeeLimit())));
                TronTokenInfo trc10 = additionalPaymentInfo.getTrc10TokenInfo();
                // The TRC10 row needs token info with a non-empty symbol and a requested token
                // value; otherwise it is hidden.
                boolean showTrc10 = trc10 != null && trc10.getSymbol().length() != 0 && arguments.getTokenValue() != null;
                findViewById(R.id.layout_amount_token_trc10).setVisibility(showTrc10 ? View.VISIBLE : View.GONE);
                if (showTrc10) {
                    ((TextView) findViewById(R.id.text_view_value_trc10_token_amount)).setText(formatAmount(arguments.getTokenValue(), trc10));
                    ((TextView) findViewById(R.id.text_view_value_trc10_token_unit)).setText(trc10.getSymbol());
                    ((TextView) findViewById(R.id.text_view_value_trc10_token_id_value)).setText(arguments.getTokenId());
                    ((TextView) findViewById(R.id.text_view_value_trc10_token_my_balance)).setText(getString(R.string.DREAM_BC_BODY_HBALANCE_C_PS, formatAmount(additionalPaymentInfo.getTrc10Balance(), trc10) + " " + trc10.getSymbol()));
                }
                TronTokenInfo trc20 = additionalPaymentInfo.getTrc20TokenInfo();
                // The TRC20 row needs only a non-empty symbol, and it shows the sender's balance
                // rather than an amount.
                boolean showTrc20 = trc20 != null && trc20.getSymbol().length() != 0;
                findViewById(R.id.layout_amount_trc20).setVisibility(showTrc20 ? View.VISIBLE : View.GONE);
                if (showTrc20) {
                    ((TextView) findViewById(R.id.text_view_value_trc20_token_my_balance)).setText(getString(R.string.DREAM_BC_BODY_HBALANCE_C_PS, formatAmount(additionalPaymentInfo.getTrc20Balance(), trc20)));
                    ((TextView) findViewById(R.id.text_view_value_trc20_token_unit)).setText(trc20.getSymbol());
                }
            }
        });
    }

    @Override
    public void showTransaction(final TransactionResult transactionResult) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "tx sent. result = " + transactionResult);
                // The txid and RESULT_OK are set before finish() so that setResult sends them; the
                // transaction hash serves as the txid.
                resultIntent.putExtra("txid", transactionResult.getHash());
                resultCode = Activity.RESULT_OK;
                finish();
            }
        });
    }

    @Override
    public void showError(final TransactionResult transactionResult, final Exception exc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.error(TAG, "tx failed. result = " + transactionResult + ", exception = " + exc);
                // Swaps the loading view back for the main sheet, which stays behind the dialog.
                showLayout(false);
                final TransferAlertDialog dialog = new TransferAlertDialog(TronPaymentSheetActivity.this);
                dialog.setTitleText(getString(R.string.DREAM_BC_PHEADER_COULDNT_COMPLETE_TRANSACTION));
                dialog.setMessageText(getString(R.string.DREAM_BC_PHEADER_CANT_PAY));
                dialog.setCancelable(false);
                // OK is the only way out of this non-cancelable dialog, and it ends the sheet with
                // a cancel result.
                dialog.setPositiveButton(getString(R.string.DREAM_BC_BUTTON_OK_20), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        resultCode = Activity.RESULT_CANCELED;
                        finish();
                    }
                });
                dialog.show();
            }
        });
    }
}
