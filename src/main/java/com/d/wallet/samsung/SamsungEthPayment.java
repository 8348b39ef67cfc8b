/*
 * Pays an order from an Ethereum account in the Samsung Blockchain wallet by calling a contract's
 * gamePay function. initSdk initializes the SDK and requests the Samsung hardware wallet. Its
 * listener stores the account manager, wallet and contract service, then refreshAccounts lists ETH
 * accounts, restoring them from the wallet once if none are found. After the user picks an
 * address, sendGamePayment runs on a background thread to encode the call, fetch a gas price and
 * submit the transaction. Outcomes go to WalletPicker's static callback, and user feedback goes
 * through its toast and progress helpers.
 */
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
import com.samsung.android.sdk.blockchain.ethereum.EthereumContractService;
import com.samsung.android.sdk.blockchain.exception.StateBlockChainException;
import com.samsung.android.sdk.blockchain.exception.UnavailableBlockChainException;
import com.samsung.android.sdk.blockchain.exception.ErrorMessageBlockChainException;
import com.samsung.android.sdk.blockchain.SBlockchain;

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
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import com.samsung.android.sdk.blockchain.account.Account;
import com.samsung.android.sdk.blockchain.account.AccountManager;
import com.samsung.android.sdk.blockchain.account.ethereum.EthereumAccount;
import com.samsung.android.sdk.blockchain.coin.CoinFactory;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.coin.TransactionResult;
import com.samsung.android.sdk.blockchain.ethereum.EthereumUnits;
import com.samsung.android.sdk.blockchain.exception.ErrorCodeBlockChainException;
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.hardwarewallet.WalletType;
import com.samsung.android.sdk.blockchain.network.EthereumNetwork;

/**
 * Pays an order through an Ethereum mainnet account of the Samsung Blockchain wallet.
 */
public class SamsungEthPayment {

    /**
     * Holds only ETH accounts, in the same order as the addresses shown in the picker, so the
     * tapped index selects the matching account. refreshAccounts clears and refills it.
     */
    private List<Account> accounts = new ArrayList<>();

    /**
     * The RPC endpoint comes from the paykit.eth.rpc system property and is read once at class
     * load. sendGamePayment reads the same property again for its own Web3j client.
     */
    private static final CoinNetworkInfo ethNetwork = new CoinNetworkInfo(
            CoinType.ETH,
            EthereumNetwork.MAINNET,
            System.getProperty("paykit.eth.rpc", "https://mainnet.infura.io/v3/YOUR_INFURA_PROJECT_ID")
    );


    private String appId;
    private String orderJson;
    /**
     * Becomes true after the first successful restore and is never reset. After that, later
     * refreshes on this instance never restore again; they either fail or show the picker.
     */
    private Boolean accountRestored = false;
    private Activity activity;
    private SBlockchain sBlockchainInstance;
    private AccountManager accountClient;
    private HardwareWallet accountInfo;
    private EthereumContractService contractClient;

    private ProgressDialog loadingDialog;

    /**
     * Runs sendGamePayment on an AsyncTask because that method makes a blocking HTTP call for the
     * gas price, which Android does not allow on the main thread.
     */
    private void onAccountSelected(DialogInterface dialog, final int index) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                sendGamePayment((EthereumAccount) accounts.get(index));
                return null;
            }
        }.execute();
    }

    /**
     * Maps the SDK's unsupported-platform codes 0 to 4 to log text only; the toast shows the
     * exception's own message. Every code ends the payment with onFailure(-1).
     */
    private void handleSdkError(final ErrorMessageBlockChainException exception) {
        String errorMessage;
        switch (exception.getCode()) {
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
        Log.e("paykit-eth", "Error Code: " + exception.getCode());
        showToast(exception.getMessage());
        WalletPicker.payCallback.onFailure(-1);
    }

    /**
     * Shows a non-cancelable loading dialog on the UI thread, then asks the account manager to
     * restore the wallet's accounts on the configured mainnet network.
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
        accountClient.restoreWallet(accountInfo, false, ethNetwork).setListener(
                new ListenableFutureTask.Listener<Boolean>() {
                    @Override
                    public void onSuccess(final Boolean result) {
                        Log.e("paykit-eth", "onSuccess: "+result);
                        // Set before refreshing so the second pass cannot call restoreAccounts
                        // again. In that pass an empty list fails and a non-empty one shows the
                        // picker.
                        accountRestored = true;
                        refreshAccounts();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onInterrupted(InterruptedException exception) {
                        loadingDialog.dismiss();
                        // An interrupted restore is reported as a cancel rather than a failure.
                        WalletPicker.payCallback.onCancel(-1);
                    }

                    @Override
                    public void onFailure(ExecutionException exception) {
                        Log.e("paykit-eth", "Account restoreAccounts onFailure.");
                        Throwable th = exception.getCause();
                        if (th instanceof WrappedBlockChainException) {
                        } else if (th instanceof UnavailableBlockChainException) {
                        } else if (th instanceof StateBlockChainException) {
                        } else {
                        }
                        // Whatever the cause, a failed restore dismisses the loading dialog, shows
                        // a toast and reports onFailure(-1).
                        loadingDialog.dismiss();
                        showToast("Account restoreAccounts onFailure");
                        WalletPicker.payCallback.onFailure(-1);
                    }
                });
    }

    /**
     * Must run only after initSdk's wallet lookup has set accountClient. No accounts before a
     * restore falls through to restoreAccounts, and no accounts after a restore reports
     * onFailure(-1). Accounts with none of type ETH before a restore also trigger a restore.
     * Otherwise the ETH addresses go to the picker.
     */
    public void refreshAccounts() {
        List accountList = accountClient.getAccounts(null,null, null);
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

            accounts.clear();
            for (int i = 0; i < accountList.size(); i++) {
                Account account = (Account) accountList.get(i);
                // Other coin types are skipped, so accounts can be shorter than accountList, but
                // it stays aligned with addressList.
                if (account.getCoinType() == CoinType.ETH) {
                    addressList.add(account.getAddress());
                    accounts.add(account);
                }
            }
            Log.e("paykit-eth", "getAccount-accountList: "+accounts.toString());
            Log.e("paykit-eth", "getAccount:=======addressList"+addressList);
            if (addressList.isEmpty() && !accountRestored) {
                restoreAccounts();
                return;
            } else {
                // The picker is posted with runOnUiThread because dialogs must be built on the UI
                // thread and this method is also reached from SDK listener callbacks.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        SamsungEthPayment.this.showAccountPicker(addressList);
                    }
                });
                return;
            }
        }
        // Reached only when the account list is empty and no restore has happened yet.
        restoreAccounts();
    }


    /**
     * Keeps the activity and both strings for later steps, then initializes SBlockchain with the
     * application context. A platform the SDK does not support throws
     * ErrorMessageBlockChainException, which is passed to handleSdkError. Otherwise the wallet
     * lookup completes asynchronously in the listener below.
     */
    public void initSdk(final Activity activity, String appId, String orderJson) {
        this.activity = activity;
        this.appId = appId;
        this.orderJson = orderJson;
        try {
            this.sBlockchainInstance = new SBlockchain();
            this.sBlockchainInstance.initialize(this.activity.getApplicationContext());

            this.sBlockchainInstance.getWalletManager().getWallet(WalletType.SAMSUNG, true).setListener(
                    new ListenableFutureTask.Listener<HardwareWallet>() {

                        @Override
                        public void onSuccess(HardwareWallet AaccountInfo) {
                            Log.e("paykit-eth", "onSuccess: " + AaccountInfo.getWalletId() + AaccountInfo.getType() + AaccountInfo.getSupportedCoins());
                            // These three fields must be set before refreshAccounts, which uses
                            // accountClient, and before sendGamePayment, which uses accountInfo
                            // and contractClient.
                            SamsungEthPayment.this.accountClient = SamsungEthPayment.this.sBlockchainInstance.getAccountManager();
                            SamsungEthPayment.this.accountInfo = AaccountInfo;
                            SamsungEthPayment.this.contractClient = (EthereumContractService) CoinFactory.create(SamsungEthPayment.this.activity.getApplicationContext(),ethNetwork);
                            SamsungEthPayment.this.refreshAccounts();
                        }

                        @Override
                        public void onInterrupted(InterruptedException exception) {
                            Log.e("paykit-eth", "onCancelled");
                            WalletPicker.payCallback.onCancel(-1);
                        }

                        @Override
                        public void onFailure(ExecutionException exception) {
                            Throwable th = exception.getCause();
                            String msg;
                            // Only these two causes get a toast; any other cause still reports
                            // onFailure(-1) without one.
                            if (th instanceof ErrorCodeBlockChainException) {
                                Log.e("paykit-eth", "handling hardware wallet error: ");
                                msg = "Hardware wallet error.";
                                showToast(msg);
                            } else if (th instanceof UnavailableBlockChainException) {
                                Log.e("paykit-eth", "handling root seed changed exception: ");
                                msg = "Root seed changed";
                                showToast(msg);
                            }
                            WalletPicker.payCallback.onFailure(-1);
                        }
                    }
            );
        } catch (ErrorMessageBlockChainException e) {
            handleSdkError(e);
        }
    }

    /**
     * Parses orderJson and encodes gamePay(accid, payType, payParams) as three uint256 values. It
     * then creates a contract transaction from the chosen account to a fixed contract address,
     * passing the order amount.
     */
    public void sendGamePayment(EthereumAccount ethereumAccount) {
        JSONObject json = JSON.parseObject(this.orderJson);
        Log.e("paykit-eth", "gamePay: " + json.toJSONString());

        // Each field is read as a Java int before being wrapped in Uint256, so every argument is
        // limited to the int range.
        String encodedFunction = encodeFunctionCall("gamePay", Arrays.asList(new Uint256(json.getInteger("accid").intValue()), new Uint256(json.getInteger("payType").intValue()), new Uint256(json.getInteger("payParams").intValue())));

        Web3j web3 = Web3j.build(new HttpService(System.getProperty("paykit.eth.rpc", "https://mainnet.infura.io/v3/YOUR_INFURA_PROJECT_ID")));
        // The gas limit is fixed. The locally computed gas price is kept only if the node query
        // fails. In that case the progress dialog is dismissed, but the transaction
        // is still attempted with that price.
        BigInteger gasLimit = new BigInteger("60000");
        BigInteger gasPrice = EthereumUnits.gweiToWei(new BigDecimal(6));
        // Called from the background thread; showProgress posts the shared dialog to the UI
        // thread.
        showProgress("Creating transaction...");
        try {
            EthGasPrice ethGasPrice = web3.ethGasPrice().send();
            gasPrice = ethGasPrice.getGasPrice();
            Log.e("paykit-eth", "gasPrice2: " + gasPrice);
            Log.e("paykit-eth", "gasLimit: " + gasLimit);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }

        // The order's money is multiplied by 10^12 to give the transaction amount; for example,
        // money 5 becomes 5000000000000.
        BigInteger amount = json.getBigInteger("money").multiply(new BigInteger("1000000000000"));
        BigInteger nonce = null;

        try {
            // The listener dismisses the shared progress dialog on every outcome and maps them to
            // onSuccess(1), onCancel(-1) or onFailure(-1).
            contractClient.createContractTransaction(accountInfo, ethereumAccount, "0x8c99f95c2a95dac71985f8a6d409c0d600dffd07", gasPrice, gasLimit, encodedFunction, amount, nonce).setListener(
                    new ListenableFutureTask.Listener<TransactionResult>() {
                        @Override
                        public void onSuccess(TransactionResult transactionResult) {
                            Log.e("paykit-eth", "onSuccess: " + transactionResult.toString());
                            progressDialog.dismiss();
                            WalletPicker.payCallback.onSuccess(1);
                        }

                        @Override
                        public void onInterrupted(InterruptedException e) {
                            Log.e("paykit-eth", "onCancelled: sendSmartContractTransaction");
                            progressDialog.dismiss();
                            WalletPicker.payCallback.onCancel(-1);
                        }

                        @Override
                        public void onFailure(ExecutionException e) {
                            Log.e("paykit-eth", "onFailure: sendSmartContractTransaction");
                            showToast("Cancel purchase");
                            progressDialog.dismiss();
                            WalletPicker.payCallback.onFailure(-1);
                        }
                    }
            );
        } catch (RuntimeException e) {
            e.printStackTrace();
            showToast("AvailabilityException");
            progressDialog.dismiss();
            WalletPicker.payCallback.onFailure(-1);
        }
    }

    /**
     * Lists the addresses in the order of the accounts list, so the tapped index matches an
     * account. Tapping an address dismisses the dialog without firing the cancel listener, while
     * cancelling the picker reports onCancel(-1).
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
