/*
 * Shows a wallet chooser dialog and hands the stored order to the wallet the user taps. Outcomes
 * are reported through a shared PayCallback. The caller constructs it with an Activity, which
 * inflates the chooser and creates the shared progress dialog, then sets the callback and calls
 * startPayment to store the order and show the chooser. Each click dismisses the chooser and
 * starts the matching payment class, while cancelling the chooser reports onCancel(-1). The
 * activity, callback and progress dialog are static, so payment classes such as SamsungEthPayment
 * reach them through the static toast, progress and encoding helpers, and the most recently
 * constructed picker's values apply.
 */
package com.app.resources;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import com.d.a.crypto.Base58;
import com.d.a.crypto.Sha256Hash;
import com.d.a.tokenpay.DrataRoPayment;
import com.d.wallet.samsung.BlockchainPayHelper;
import com.d.wallet.samsung.SamsungEthPayment;
import com.payment.wallet.mathwallet.MathWalletPayment;
import org.bouncycastle.util.encoders.Hex;

public class WalletPicker {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Static but assigned in the constructor, so showProgress and showToast use the Activity of
     * the latest picker. Until a picker is constructed they throw NullPointerException.
     */
    private static Activity activity;

    /**
     * Read directly by payment classes; SamsungEthPayment reports 1 on success and -1 on failure
     * or cancel. It must be set before any payment flow ends.
     */
    public static PayCallback payCallback;
    public static ProgressDialog progressDialog;

    private SamsungEthPayment samsungPayment;
    private BlockchainPayHelper tronPayment;
    private DrataRoPayment drataRoPayment;
    private MathWalletPayment mathWalletPayment;

    private AlertDialog dialog;

    private String orderAmount;
    private String orderInfo;
    private String symbol;

    /**
     * Returns ABI call data for a contract function: a 4-byte selector derived from the name and
     * input types, then one 32-byte word per static input. The leading 0x is stripped, and the
     * declared Bool output does not affect the bytes. For three Uint256 inputs the result is 8 +
     * 3×64 = 200 hex characters.
     */
    public static String encodeFunctionCall(String contractFunction, List<Type> inputParameters) {
        List<TypeReference<?>> outputParameters = Arrays.asList(new TypeReference<Bool>() {
        });
        Function function = new Function(contractFunction, inputParameters, outputParameters);
        String deployedData = FunctionEncoder.encode(function);
        // remove prefix
        return deployedData.substring(2);
    }

    public static String encodeConstructorParams(List<Type> inputParameters) {
        return FunctionEncoder.encodeConstructor(inputParameters);
    }

    /**
     * Runs only when the user cancels the chooser. The dismiss() calls in the click handlers do
     * not fire the cancel listener, so picking a wallet does not also report a cancel.
     */
    private static void onCancelDialog(DialogInterface dialog) {
        payCallback.onCancel(-1);
    }

    private void onDrataRoClick(View view) {
        payWithDrataRo();
    }

    public WalletPicker(final Activity activity) {
        this.activity = activity;
        initDialog();

        tronPayment = new BlockchainPayHelper();
        samsungPayment = new SamsungEthPayment();
        drataRoPayment = new DrataRoPayment();
        mathWalletPayment = new MathWalletPayment();
    }

    /**
     * Posts to the UI thread so code on background threads, such as sendGamePayment inside an
     * AsyncTask, can call it.
     */
    public static void showProgress(String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        });
    }

    private void onMathWalletClick(View view) {
        payWithMathWallet();
    }

    public static void showToast(String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the verified payload as lowercase hex, or an empty string when the decoded input is
     * too short or its checksum does not match.
     */
    public static String base58CheckToHex(String address) {
        byte[] data = decodeBase58Check(address);
        if (data == null) {
            return "";
        }
        return Hex.toHexString(data);
    }

    private void onSamsungClick(View view) {
        payWithSamsung();
    }

    /**
     * The decoded bytes split into payload and a trailing 4-byte checksum. For example, 25 decoded
     * bytes give a 21-byte payload checked against bytes 21 to 24. Four bytes or fewer leave no
     * payload, so null is returned.
     */
    private static byte[] decodeBase58Check(String addrBase58) {
        byte[] decodeCheck = Base58.decode(addrBase58);
        if (decodeCheck.length <= 4) {
            return null;
        }
        byte[] decodeData = new byte[decodeCheck.length - 4];
        System.arraycopy(decodeCheck, 0, decodeData, 0, decodeData.length);
        byte[] hash0 = Sha256Hash.hash(decodeData);
        byte[] hash1 = Sha256Hash.hash(hash0);
        // the last 4 bytes must match the start of the double SHA-256 of the payload
        if (hash1[0] == decodeCheck[decodeData.length] &&
                hash1[1] == decodeCheck[decodeData.length + 1] &&
                hash1[2] == decodeCheck[decodeData.length + 2] &&
                hash1[3] == decodeCheck[decodeData.length + 3]) {
            return decodeData;
        }
        return null;
    }

    private void initDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity, AppResources.StyleIds.YafetDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(AppResources.LayoutIds.wallet_select, null);
        builder.setView(v);
        builder.setOnCancelListener(dialog -> {
            onCancelDialog(dialog);
        });

        View.OnClickListener samsungClick = this::onSamsungClick;
        View.OnClickListener mathWalletClick = this::onMathWalletClick;
        View.OnClickListener drataRoClick = this::onDrataRoClick;

        v.findViewById(AppResources.ViewIds.samsung_click).setOnClickListener(samsungClick);
        v.findViewById(AppResources.ViewIds.math_wallet_click).setOnClickListener(mathWalletClick);
        v.findViewById(AppResources.ViewIds.token_poket_click).setOnClickListener(drataRoClick);

        dialog = builder.create();

        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(true);
    }

    /**
     * Requires startPayment first, because a null symbol makes the String switch throw
     * NullPointerException. A non-Samsung brand, EOS, or ETH tokenPay toasts and reports
     * onFailure(-1). TRON and ETH hand the order to their helpers and return, and any other symbol
     * returns with no callback.
     */
    public void payWithSamsung() {
        dialog.dismiss();
        Log.e("paykit-wallet", "samsungPay: " + Build.BRAND);
        if (Build.BRAND.equals("samsung")) {
            String message = "";
            switch (symbol) {
                case "TRON":
                    tronPayment.init(activity, orderInfo, orderAmount);
                    return;
                case "ETH":
                    // ETH has no tokenPay mode, as with the other wallets.
                    if (orderInfo.equals("tokenPay")) {
                        message = "Not support...";
                        break;
                    }
                    // initSdk receives orderInfo as its appId parameter and orderAmount as its
                    // orderJson parameter, which sendGamePayment later parses as JSON.
                    samsungPayment.initSdk(activity, orderInfo, orderAmount);
                    return;
                case "EOS":
                    message = "Unfortunately, Samsung Wallet does not support EOS";
                    break;
                default:
                    return;
            }
            showToast(message);
            payCallback.onFailure(-1);
        } else {
            showToast("Not support...");
            payCallback.onFailure(-1);
        }
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * The order is stored before the chooser is shown because every click handler reads these
     * fields. Nothing is validated here.
     */
    public void startPayment(String symbol, String orderInfo, String orderAmount) {
        this.symbol = symbol;
        this.orderInfo = orderInfo;
        this.orderAmount = orderAmount;
        dialog.show();
    }



    public void payWithDrataRo() {
        dialog.dismiss();
        drataRoPayment.init(activity, orderInfo, orderAmount, symbol);
        drataRoPayment.pay();
    }

    public void payWithMathWallet() {
        dialog.dismiss();
        mathWalletPayment.init(activity, orderInfo, orderAmount, symbol);
        // An exception here is logged and reported to the callback as a failure.
        try {
            mathWalletPayment.startPayment();
        } catch (Exception e) {
            Log.e("paykit-wallet", "mathWalletPay: ", e);
            payCallback.onFailure(-1);
        }
    }
}
