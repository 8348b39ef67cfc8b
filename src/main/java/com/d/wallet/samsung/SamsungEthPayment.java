package com.d.wallet.samsung;

import static com.app.resources.WalletPicker.encodeFunctionCall;
import static com.app.resources.WalletPicker.progressDialog;
import static com.app.resources.WalletPicker.showProgress;
import static com.app.resources.WalletPicker.showToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.app.resources.AppResources;
import com.app.resources.WalletPicker;
import com.samsung.android.sdk.blockchain.ethereum.c_2;
import com.samsung.android.sdk.blockchain.exception.e_2;
import com.samsung.android.sdk.blockchain.exception.f_2;
import com.samsung.android.sdk.blockchain.exception.i;
import com.samsung.android.sdk.blockchain.d_2;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.methods.response.EthGasPrice;
import org.web3j.protocol.http.HttpService;

/**
 * Pays an order through an Ethereum mainnet account of the Samsung Blockchain wallet.
 */
public class SamsungEthPayment {

    /**
     * Holds the ETH accounts gathered by refreshAccounts. Within one refresh they are in the same
     * order as the addresses shown in the picker, so a picker index selects the matching account.
     */
    private List<com.samsung.android.sdk.blockchain.a.a_2> accounts = new ArrayList<>();

    /**
     * One mainnet network description, shared by account restore and the contract client.
     */
    private static final com.samsung.android.sdk.blockchain.b.a_2 ethNetwork = new com.samsung.android.sdk.blockchain.b.a_2(
            com.samsung.android.sdk.blockchain.a_2.ETH,
            com.samsung.android.sdk.blockchain.d.a_2.MAINNET,
            "https://mainnet.infura.io/v3/YOUR_INFURA_PROJECT_ID"
    );


    private String appId;
    private String orderJson;
    private Boolean accountRestored = false;
    private Activity activity;
    private d_2 sBlockchainInstance;
    private com.samsung.android.sdk.blockchain.a.b_2 accountClient;
    private com.samsung.android.sdk.blockchain.e.a_2 accountInfo;
    private c_2 contractClient;

    private ProgressDialog loadingDialog;

    private void onAccountSelected(DialogInterface dialog, final int index) {
        // Runs on a background task because sendGamePayment makes a blocking network call for the
        // gas price.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                sendGamePayment((com.samsung.android.sdk.blockchain.a.a.a_2) accounts.get(index));
                return null;
            }
        }.execute();
    }

    /**
     * Maps SDK codes 0 to 4 to log text only. The toast shows the exception's own message, and the
     * outcome is always reported as a failure.
     */
    private void handleSdkError(final i exception) {
        String errorMessage;
        switch (exception.a()) {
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
                break;
        }
        Log.e("paykit-eth", errorMessage);
        Log.e("paykit-eth", "Error Code: " + exception.a());
        showToast(exception.getMessage());
        WalletPicker.payCallback.onFailure(-1);
    }

    /**
     * The non-cancellable progress dialog is posted to the UI thread, and the restore request goes
     * out at once. The success path sets accountRestored before refreshing, so an account list
     * that is still empty ends with a failure and no further restore.
     */
    private void restoreAccounts() {
        Log.e("paykit-eth", "restoreAccounts: ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
                loadingDialog.setMessage("Connect wallet. Please wait...");
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        });
        accountClient.a(accountInfo, false, ethNetwork).a(
                new com.samsung.android.sdk.blockchain.b_2.a_2<Boolean>() {
                    @Override
                    public void a(final Boolean result) {
                        Log.e("paykit-eth", "onSuccess: "+result);
                        accountRestored = true;
                        refreshAccounts();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void a(InterruptedException exception) {
                        // Interruption counts as a user cancel, not a failure.
                        loadingDialog.dismiss();
                        WalletPicker.payCallback.onCancel(-1);
                    }

                    @Override
                    public void a(ExecutionException exception) {
                        Log.e("paykit-eth", "Account restoreAccounts onFailure.");
                        Throwable th = exception.getCause();
                        if (th instanceof com.samsung.android.sdk.blockchain.c.a_2) {
                        } else if (th instanceof f_2) {
                        } else if (th instanceof e_2) {
                        } else {
                        }
                        // All failure causes end the same way: dismiss, toast, then report
                        // failure.
                        loadingDialog.dismiss();
                        showToast("Account restoreAccounts onFailure");
                        WalletPicker.payCallback.onFailure(-1);
                    }
                });
    }

    /**
     * An empty list before any restore triggers a restore. An empty list after a restore reports
     * failure. Otherwise only ETH accounts are kept. If none are ETH and no restore has happened
     * yet, a restore is triggered; in every other case the picker is shown on the UI thread.
     */
    public void refreshAccounts() {
        List accountList = accountClient.a(null,null, null);
        Log.e("paykit-eth", "getAccount: " + accountList);
        if (accountList.isEmpty()) {
            Log.d("paykit-eth", "Account list empty.");
            if (accountRestored) {
                showToast("Unable to find account info, please check wallet settings");
                WalletPicker.payCallback.onFailure(-1);
                return;
            }
        } else {
            final List<String> addressList = new ArrayList<>();

            for (int i = 0; i < accountList.size(); i++) {
                com.samsung.android.sdk.blockchain.a.a_2 account = (com.samsung.android.sdk.blockchain.a.a_2) accountList.get(i);
                if (account.a() == com.samsung.android.sdk.blockchain.a_2.ETH) {
                    addressList.add(account.c());
                    accounts.add(account);
                }
            }
            Log.e("paykit-eth", "getAccount-accountList: "+accounts.toString());
            Log.e("paykit-eth", "getAccount:=======addressList"+addressList);
            if (addressList.isEmpty() && !accountRestored) {
                restoreAccounts();
                return;
            } else {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        SamsungEthPayment.this.showAccountPicker(addressList);
                    }
                });
                return;
            }
        }
        restoreAccounts();
    }


    /**
     * WalletPicker passes its order info as appId and its order amount as orderJson. Accounts are
     * read only after the SDK returns account info, since accountClient and contractClient are
     * assigned in that callback.
     */
    public void initSdk(final Activity activity, String appId, String orderJson) {
        this.activity = activity;
        this.appId = appId;
        this.orderJson = orderJson;
        try {
            this.sBlockchainInstance = new d_2();
            this.sBlockchainInstance.a(this.activity.getApplicationContext());

            this.sBlockchainInstance.b().a(com.samsung.android.sdk.blockchain.e.d_2.SAMSUNG, true).a(
                    new com.samsung.android.sdk.blockchain.b_2.a_2<com.samsung.android.sdk.blockchain.e.a_2>() {

                        @Override
                        public void a(com.samsung.android.sdk.blockchain.e.a_2 AaccountInfo) {
                            Log.e("paykit-eth", "onSuccess: " + AaccountInfo.e() + AaccountInfo.a() + AaccountInfo.b());
                            SamsungEthPayment.this.accountClient = SamsungEthPayment.this.sBlockchainInstance.c();
                            SamsungEthPayment.this.accountInfo = AaccountInfo;
                            SamsungEthPayment.this.contractClient = (c_2) com.samsung.android.sdk.blockchain.b.c_2.a(SamsungEthPayment.this.activity.getApplicationContext(),ethNetwork);
                            SamsungEthPayment.this.refreshAccounts();
                        }

                        @Override
                        public void a(InterruptedException exception) {
                            Log.e("paykit-eth", "onCancelled");
                            WalletPicker.payCallback.onCancel(-1);
                        }

                        @Override
                        public void a(ExecutionException exception) {
                            Throwable th = exception.getCause();
                            String msg;
                            // Only hardware-wallet and root-seed causes get a toast. Every
                            // execution failure reports onFailure.
                            if (th instanceof com.samsung.android.sdk.blockchain.c.c_2) {
                                Log.e("paykit-eth", "handling hardware wallet error: ");
                                msg = "Hardware wallet error.";
                                showToast(msg);
                            } else if (th instanceof f_2) {
                                Log.e("paykit-eth", "handling root seed changed exception: ");
                                msg = "Root seed changed";
                                showToast(msg);
                            }
                            WalletPicker.payCallback.onFailure(-1);
                        }
                    }
            );
        } catch (i e) {
            // Thrown synchronously when the platform SDK is unavailable on this device.
            handleSdkError(e);
        }
    }

    public void sendGamePayment(com.samsung.android.sdk.blockchain.a.a.a_2 ethereumAccount) {
        com.a.a.e_2 json = com.a.a.a_2.b(this.orderJson);
        Log.e("paykit-eth", "gamePay: " + json.a());

        // The contract's gamePay receives accid, payType and payParams from the order JSON as
        // three uint256 arguments.
        String encodedFunction = encodeFunctionCall("gamePay", Arrays.asList(new Uint256(json.c("accid").intValue()), new Uint256(json.c("payType").intValue()), new Uint256(json.c("payParams").intValue())));

        Web3j web3 = Web3j.build(new HttpService("https://mainnet.infura.io/v3/YOUR_INFURA_PROJECT_ID"));
        // The gas limit is fixed. The locally computed gas price is kept only if the node query
        // throws IOException. In that case the progress dialog is dismissed, but the transaction
        // is still attempted with that price.
        BigInteger gasLimit = new BigInteger("60000");
        BigInteger gasPrice = com.samsung.android.sdk.blockchain.b.a.e_2.a(new BigDecimal(6));
        showProgress("Creating transaction...");
        try {
            EthGasPrice gasPrice1 = (EthGasPrice) web3.ethGasPrice().send();
            gasPrice = gasPrice1.getGasPrice();
            Log.e("paykit-eth", "gasPrice2: " + gasPrice);
            Log.e("paykit-eth", "gasLimit: " + gasLimit);
        } catch (IOException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }

        // money is scaled by 10^12. For example, a money value of 5 sends 5,000,000,000,000 as the
        // transaction amount.
        BigInteger amount = json.e("money").multiply(new BigInteger("1000000000000"));
        String txFee = null;

        try {
            // Success reports request code 1. Interruption reports a cancel, and an execution
            // error reports a failure after a "Cancel purchase" toast.
            contractClient.a(accountInfo, ethereumAccount, "0x8c99f95c2a95dac71985f8a6d409c0d600dffd07", gasPrice, gasLimit, encodedFunction, amount, txFee).a(
                    new com.samsung.android.sdk.blockchain.b_2.a_2<com.samsung.android.sdk.blockchain.b.e_2>() {
                        @Override
                        public void a(com.samsung.android.sdk.blockchain.b.e_2 transactionResult) {
                            Log.e("paykit-eth", "onSuccess: " + transactionResult.toString());
                            progressDialog.dismiss();
                            WalletPicker.payCallback.onSuccess(1);
                        }

                        @Override
                        public void a(InterruptedException e) {
                            Log.e("paykit-eth", "onCancelled: sendSmartContractTransaction");
                            progressDialog.dismiss();
                            WalletPicker.payCallback.onCancel(-1);
                        }

                        @Override
                        public void a(ExecutionException e) {
                            Log.e("paykit-eth", "onFailure: sendSmartContractTransaction");
                            showToast("Cancel purchase");
                            progressDialog.dismiss();
                            WalletPicker.payCallback.onFailure(-1);
                        }
                    }
            );
        } catch (com.samsung.android.sdk.blockchain.c.b_2 e) {
            // Raised before any callback is registered, so the progress dialog is closed and
            // failure is reported here.
            e.printStackTrace();
            showToast("AvailabilityException");
            progressDialog.dismiss();
            WalletPicker.payCallback.onFailure(-1);
        }
    }

    /**
     * Must run on the UI thread, which is why refreshAccounts posts it. Dismissing the list
     * reports a cancel, not a failure.
     */
    public void showAccountPicker(final List<String> list) {
        Log.e("paykit-eth", "showList: " + list);
        final String[] allAccount = list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AppResources.StyleIds.YafetDialogTheme);
        builder.setTitle("Please select an account");
        builder.setIcon(AppResources.DrawableIds.samsung_icon);
        builder.setItems(allAccount, (dialog, index) -> {
            onAccountSelected(dialog, index);
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showToast("Cancel purchase");
                WalletPicker.payCallback.onCancel(-1);
            }
        });
        builder.create().show();
    }

}
