/*
 * Drives one TRON contract payment through the Samsung blockchain SDK. init sets up the SDK and
 * asks for the hardware wallet; when it arrives, the account manager, wallet and TRON service are
 * stored and loadAccounts runs. loadAccounts keeps only TRX accounts and shows them in a picker;
 * if there are none and no restore has been tried, restoreAccounts restores the wallet and calls
 * loadAccounts again. Picking an account runs dispatchPay in the background, which builds ABI call
 * data from the payData JSON and starts the wallet's transfer activity. Failures and cancels are
 * reported through WalletPicker.payCallback with -1.
 */
package com.d.wallet.samsung;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.payment.wallet.R;
import com.app.resources.WalletPicker;
import com.samsung.android.sdk.blockchain.exception.StateBlockChainException;
import com.samsung.android.sdk.blockchain.exception.UnavailableBlockChainException;
import com.samsung.android.sdk.blockchain.exception.ErrorMessageBlockChainException;
import com.samsung.android.sdk.blockchain.network.TronNetwork;
import com.samsung.android.sdk.blockchain.SBlockchain;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import com.samsung.android.sdk.blockchain.account.Account;
import com.samsung.android.sdk.blockchain.account.AccountManager;
import com.samsung.android.sdk.blockchain.account.tron.TronAccount;
import com.samsung.android.sdk.blockchain.coin.CoinFactory;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.exception.ErrorCodeBlockChainException;
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.hardwarewallet.WalletType;
import com.samsung.android.sdk.blockchain.tron.TronService;

/**
 * Each instance handles one payment: init must be called first, because every later step reads the
 * activity, payType and payData it stores.
 */
public class BlockchainPayHelper {


    private Activity activity;
    private SBlockchain sdk;
    private AccountManager accountManager;
    /**
     * The hardware wallet from init's callback; restoreAccounts and both send methods pass it to
     * the SDK as this.account.
     */
    private HardwareWallet account;
    /**
     * Set only in init's success callback, and used by the send methods to build the transfer
     * intent.
     */
    private TronService transferHelper;
    /**
     * Holds only the TRX accounts, in the same order as the picker's addresses, so the picker's
     * item index selects the matching entry.
     */
    private List<Account> accounts = new ArrayList<>();
    /**
     * payType picks the contract call in dispatchPay; payData is a JSON string read by the send
     * methods.
     */
    private String payType, payData;
    private ProgressDialog progressDialog;
    /**
     * Becomes true only after a successful restore; loadAccounts reads it so a second empty result
     * ends the flow instead of restoring again.
     */
    private Boolean accountsRestored = false;

    /**
     * Shared by restoreWallet and CoinFactory.create so both use the same network; the API
     * endpoint comes from the system property paykit.tron.api, with a built-in default when it is
     * unset.
     */
    private static final CoinNetworkInfo tronConfig = new CoinNetworkInfo(CoinType.TRX,
                                                                          TronNetwork.MAINNET,
                                                                          System.getProperty("paykit.tron.api", "https://api.trongrid.io"));

    /**
     * Runs the payment for the account picked in the dialog.
     */
    private void onAccountSelected(DialogInterface dialog, int which) {
        // which is the clicked row in the picker, whose array was built in the same order as
        // accounts, so it is also an index into accounts.
        final int index = which;
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // The cast relies on accounts holding only TRX entries; the payment runs in
                // doInBackground, so it is off the main thread.
                dispatchPay((TronAccount) accounts.get(index));
                return null;
            }
        }.execute();
    }


    /**
     * Handle sdk init error
     */
    private void handleSdkError(ErrorMessageBlockChainException exception) {
        // Codes 0 to 4 only choose the logged text; the toast shows the exception's own message,
        // and the caller gets onFailure(-1) in every case.
        int errorCode = exception.getCode();
        String errorMessage;
        switch (errorCode) {
            case 0:
                errorMessage = "Platform SDK is not supported on Non-Samsung Devices";
                break;
            case 1:
                errorMessage = "Device is not Supported";
                break;
            case 2:
                errorMessage = "Platform SDK Library is not Installed";
                break;
            case 3:
                errorMessage = "Platform SDK Library Update is Needed";
                break;
            case 4:
                errorMessage = "Platform SDK Library is Recommended";
                break;
            default:
                errorMessage = "Unknown Platform SDK Unsupported Error";
        }
        Log.e("paysdk-tron", errorMessage);
        Log.e("paysdk-tron", "Error Code: " + exception.getCode());
        WalletPicker.showToast(exception.getMessage());
        WalletPicker.payCallback.onFailure(-1);
    }

    /**
     * Restore the account
     */
    private void restoreAccounts() {
        Log.e("paysdk-tron", "restoreAccounts: ");
        // Posting through runOnUiThread lets the dialog be built on the main thread whatever
        // thread calls restoreAccounts; restoreWallet below is started without waiting for it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
                progressDialog.setMessage("Connect wallet. Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });

        accountManager.restoreWallet(account, false, tronConfig)
                .setListener(new ListenableFutureTask.Listener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Log.e("paysdk-tron", "onSuccess: " + aBoolean);
                        // The flag must be set before loadAccounts: with the first list empty and
                        // the flag false, loadAccounts falls through to restoreAccounts; after a
                        // restore the flag is true, so an empty list ends in a toast and
                        // onCancel(-1) instead.
                        accountsRestored = true;
                        loadAccounts();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(ExecutionException executionException) {
                        Log.e("paysdk-tron", "Account restoreAccounts onFailure.");
                        Throwable cause = executionException.getCause();
                        // These causes get no special handling.
                        if (cause instanceof WrappedBlockChainException || cause instanceof UnavailableBlockChainException) {
                        } else if (cause instanceof StateBlockChainException) {
                        }
                        // Whatever the cause, the dialog is dismissed and the payment is reported
                        // as failed with -1.
                        progressDialog.dismiss();
                        WalletPicker.showToast("Account restoreAccounts onFailure");
                        WalletPicker.payCallback.onFailure(-1);
                    }

                    @Override
                    public void onInterrupted(InterruptedException ee) {
                        // An interrupted restore counts as a cancel, not a failure.
                        progressDialog.dismiss();
                        WalletPicker.showToast("Cancel purchase");
                        WalletPicker.payCallback.onCancel(-1);
                    }
                });
    }

    /**
     * Loading current wallet's accounts
     */
    public void loadAccounts() {

        // All accounts come back here; the TRX filter is applied below.
        List<Account> accountList = accountManager.getAccounts(null, null, null);
        Log.e("paysdk-tron", "getAccount: " + accountList);
        if (accountList.isEmpty()) {
            Log.d("paysdk-tron", "Account list empty.");
            // When nothing is found and no restore has run yet, control falls to restoreAccounts
            // at the end.
            if (accountsRestored) {
                WalletPicker.showToast("Unable to find account info, please check wallet settings");
                WalletPicker.payCallback.onCancel(-1);
                return;
            }
        } else {
            //We can take the list of accounts here. In this case we just add the ones with type TRX.
            final List<String> addresses = new ArrayList<>();
            // Clearing first stops repeated loads from adding duplicates and keeps indices aligned
            // with the new addresses list.
            accounts.clear();
            for (int i = 0; i < accountList.size(); i++) {
                Account walletAccount = accountList.get(i);
                if (walletAccount.getCoinType() == CoinType.TRX) {
                    addresses.add(walletAccount.getAddress());
                    accounts.add(walletAccount);
                }
            }

            Log.e("paysdk-tron", "getAccount-accountList: " + addresses.toString());

            // With a non-empty list, or after a restore even with no TRX accounts, the picker is
            // shown; a list holding only non-TRX accounts before any restore goes on to
            // restoreAccounts.
            if (!addresses.isEmpty() || accountsRestored) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAccountPicker(addresses);
                    }
                });
                return;
            }
        }

        // Reached for an empty list before a restore, or for a list with no TRX accounts before a
        // restore.
        restoreAccounts();

    }

    /**
     * Load HardwareWallet, then get wallet accounts using card.
     */
    public void init(Activity activity, String payType, String payData) {
        this.activity = activity;
        this.payType = payType;
        this.payData = payData;

        //Create the SDK instance and initialize it with the activity.
        try {
            // A failing initialize throws ErrorMessageBlockChainException, which the catch below
            // hands to handleSdkError.
            sdk = new SBlockchain();
            sdk.initialize(this.activity);
            //Connect to the SAMSUNG wallet through the SDK instance.
            sdk.getWalletManager()
                    .getWallet(WalletType.SAMSUNG, true)
                    .setListener(new ListenableFutureTask.Listener<HardwareWallet>() {
                        @Override
                        public void onSuccess(HardwareWallet hardwareWallet) {
                            Log.e("paysdk-tron", "onSuccess: " + hardwareWallet.getWalletId() + hardwareWallet.getType() + hardwareWallet.getSupportedCoins());

                            // The manager and wallet must be stored before loadAccounts runs,
                            // because restoreAccounts uses both; transferHelper is needed later by
                            // the send methods.
                            accountManager = sdk.getAccountManager();
                            account = hardwareWallet;
                            //After receiving the wallet, create the TRON service for the network.
                            transferHelper = (TronService) CoinFactory.create(activity.getApplicationContext(), tronConfig);

                            //Get the wallet accounts.
                            loadAccounts();

                        }

                        @Override
                        public void onFailure(ExecutionException executionException) {
                            Throwable cause = executionException.getCause();
                            // Only these two causes get a toast, but every failure reports
                            // onFailure(-1).
                            if (cause instanceof ErrorCodeBlockChainException) {
                                Log.e("paysdk-tron", "handling hardware wallet error: ");
                                WalletPicker.showToast("Hardware wallet error");
                            } else if (cause instanceof UnavailableBlockChainException) {
                                Log.e("paysdk-tron", "Root seed changed exception: ");
                                WalletPicker.showToast("Root seed changed");
                            }
                            WalletPicker.payCallback.onFailure(-1);
                        }

                        @Override
                        public void onInterrupted(InterruptedException e) {
                            Log.e("paysdk-tron", "onCancelled");
                            WalletPicker.showToast("Cancel purchase");
                            WalletPicker.payCallback.onCancel(-1);
                        }
                    });
        } catch (ErrorMessageBlockChainException e) {
            handleSdkError(e);
        }
    }

    /**
     * Launch different payment methods.
     */
    public void dispatchPay(TronAccount account) {
        // Matches the exact strings gamePay and tokenPay; any other value starts no transfer and
        // sends no callback.
        switch (payType) {
            case "gamePay":
                sendGamePay(account);
                break;
            case "tokenPay":
                sendTokenPay(account);
        }
    }

    /**
     * Show account list using AlertDialog
     */
    public void showAccountPicker(List<String> accountList) {

        // The array keeps the list order, so the dialog's item index maps back to accounts.
        String[] stringArray = accountList.toArray(new String[accountList.size()]);

        AlertDialog.Builder accountPickerBuilder = new AlertDialog.Builder(activity, R.style.YafetDialogTheme);
        accountPickerBuilder.setTitle("Please select an account");
        accountPickerBuilder.setIcon(R.drawable.samsung_icon);
        // Tapping a row closes the dialog and starts the payment for that row.
        accountPickerBuilder.setItems(stringArray, (dialog, which) -> onAccountSelected(dialog, which));
        // Backing out of the dialog without picking counts as a cancel, reported with -1.
        accountPickerBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                WalletPicker.showToast("Cancel purchase");
                WalletPicker.payCallback.onCancel(-1);
            }
        });
        accountPickerBuilder.create().show();
    }

    public void sendTokenPay(TronAccount account) {
        // payData must hold integer fields money and accid; for example, money 500 and accid 42
        // encode as approveAndCall(fixed address, 500, 42).
        JSONObject params = JSON.parseObject(payData);
        Log.e("paysdk-tron", "chargeToken: " + params.toJSONString());
        String to = "147a8bd827bb7fee3e600e6a47523814262cd697";
        String contract = "THXm85dwyCSTNPq8h1JDPth2vuTcwtXyBb";
        Integer value = params.getInteger("money");
        Integer addr = params.getInteger("accid");
        String method = "approveAndCall";

        List<Type> inputs = Arrays.asList(
                new Address(to),
                new Uint256(value),
                new Uint256(addr)
        );

        String data = WalletPicker.encodeFunctionCall(method, inputs);


        // The call sends no TRX, so amount is zero and asset is empty; the value moves through the
        // contract arguments instead.
        BigInteger amount = new BigInteger("0");
        String asset = "";
        BigInteger fee = new BigInteger("0");
        BigInteger feeLimit = new BigInteger("2000000");

        // The wallet activity signs and sends; its result comes back to the activity's
        // onActivityResult with request code 0.
        Intent intent = transferHelper.createTransferIntent(activity.getApplicationContext(), this.account, account, contract, data, amount, asset, fee, feeLimit);
        activity.startActivityForResult(intent, 0);
    }

    public void sendGamePay(TronAccount senderAccount) {
        // payData supplies accid, payType, payParams and money; the JSON field payType is a
        // different value from this class's payType field.
        JSONObject params = JSON.parseObject(payData);

        Log.e("paysdk-tron", "gamePay: " + params.toJSONString());
        String method = "gamePay";
        // For example, accid 7, payType 1 and payParams 3 encode as gamePay(7, 1, 3).
        List<Type> inputs = Arrays.asList(
                new Uint256(params.getInteger("accid")),
                new Uint256(params.getInteger("payType")),
                new Uint256(params.getInteger("payParams"))
        );

        String data = WalletPicker.encodeFunctionCall(method, inputs);


        // Unlike sendTokenPay, money is sent as the call's TRX value, so money 1000000 becomes
        // amount 1000000.
        BigInteger amount = params.getBigInteger("money");

        String asset = "";
        BigInteger fee = new BigInteger("0");
        BigInteger feeLimit = new BigInteger("2000000");
        String contract = "TMHhwVhiYSjjGbJN6fpaBHWqC46gxTFfxC";

        // The same fee and fee limit as sendTokenPay; the result comes back to onActivityResult
        // with request code 0.
        Intent intent = transferHelper.createTransferIntent(activity.getApplicationContext(), this.account, senderAccount, contract, data, amount, asset, fee, feeLimit);
        activity.startActivityForResult(intent, 0);
    }

}
