/*
 * Sends a game or token payment through the MathWallet library on EOS, ETH or TRON. init stores
 * the activity, payType, payData JSON and chain code; startPayment then logs in for that chain
 * once, caching the returned address, and goPay sends the request for that chain. EOS and ETH use
 * a transfer request, and TRON uses a TriggerSmartContract action carrying ABI-encoded call data.
 * Each wallet callback maps result "1" to onSuccess(1) and anything else to a toast and
 * onFailure(-1).
 */
package com.payment.wallet.mathwallet;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.resources.WalletPicker;
import com.medishares.mathwalletlib.MathWalletCallBack;
import com.medishares.mathwalletlib.MathWalletManager;
import com.medishares.mathwalletlib.bean.MathTrxContract;
import com.medishares.mathwalletlib.bean.MathTrxParameter;
import com.medishares.mathwalletlib.bean.MathWalletAction;
import com.medishares.mathwalletlib.bean.MathWalletLogin;
import com.medishares.mathwalletlib.bean.MathWalletPay;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;

public class MathWalletPayment {
    private Activity activity;
    private String payType, payData, chain;
    /**
     * Maps the chain code given to init to the blockchain name the wallet library expects; a code
     * not in this map yields null.
     */
    private HashMap<String, String> chainNames = new HashMap<String, String>();
    /**
     * Login results per chain code, kept for the life of the instance, so later payments on that
     * chain skip the login step.
     */
    private Map<String, String> addresses = new HashMap<>();
    /**
     * Starts as "active" and is replaced by the permission an EOS login returns.
     */
    private String permission = "active";

    public MathWalletPayment() {
        chainNames.put("EOS", "eosio");
        chainNames.put("ETH", "ethereum");
        chainNames.put("TRON", "tron");
    }

    private void payEos() {
        JSONObject params = JSON.parseObject(payData);

        // Defaults describe a game payment in EOS with precision 4; tokenPay replaces all four
        // values and fills dapp_data with the accid alone.
        String symbol = "EOS";
        String to = "gamereceiver";
        String contract = "eosio.token";
        Integer precision = 4;

        String dapp_data = "";
        if (payType.equals("tokenPay")) {
            symbol = "SOUL";
            to = "tokencollect";
            contract = "soultokeneos";
            precision = 6;
            dapp_data = params.getInteger("accid").toString();
        } else {
            // For a game payment the dapp data joins three fields with dashes, for example accid
            // 12, payType 2 and payParams 5 give "12-2-5".
            dapp_data = params.getInteger("accid").toString() + "-" + params.getInteger("payType").toString() + "-" + params.getInteger("payParams");
        }

        Log.e("paysdk-mathWallet", "eos_pay: " + dapp_data);

        // money is scaled down by one million, so 2500000 becomes 2.5 and is sent as the string
        // "2.5".
        Double value = params.getDouble("money") / 1000000;
        Log.e("paysdk-mathWallet", "value: " + value);

        MathWalletPay mathWalletPay = new MathWalletPay();
        mathWalletPay.setAction("transfer");
        mathWalletPay.setDappName("Demo Game");
        mathWalletPay.setDappIcon("https://assets.example/game/images/logo.png");
        mathWalletPay.setCallback("customscheme://customhost?action=transfer");
        mathWalletPay.setBlockchain(chainNames.get(chain));
        // The sender is the name cached by the EOS login in startPayment.
        mathWalletPay.setFrom(addresses.get(chain));
        mathWalletPay.setTo(to);
        mathWalletPay.setAmount(String.valueOf(value));
        mathWalletPay.setSymbol(symbol);
        mathWalletPay.setContract(contract);
        mathWalletPay.setPrecision(precision);
        mathWalletPay.setDappData(dapp_data);

        MathWalletManager.getInstance().requestPay(activity, mathWalletPay, new MathWalletCallBack() {
            @Override
            public void callBack(Map<String, String> map, String s) {
                Log.e("paysdk-mathWallet", map.toString());
                Log.e("paysdk-mathWallet", s);
                // Only the string "1" counts as success; the error text for the toast is read from
                // the key errorMesssge as spelled.
                if (map.get("result").equals("1")) {
                    WalletPicker.payCallback.onSuccess(1);
                } else {
                    WalletPicker.showToast(map.get("errorMesssge"));
                    WalletPicker.payCallback.onFailure(-1);
                }
            }
        });
    }

    private void payEth() {
        JSONObject params = JSON.parseObject(payData);

        MathWalletPay mathWalletPay = new MathWalletPay();
        mathWalletPay.setAction("transfer");
        mathWalletPay.setDappName("Demo Game");
        mathWalletPay.setDappIcon("https://assets.example/game/images/logo.png");
        mathWalletPay.setCallback("customscheme://customhost?action=transfer");
        mathWalletPay.setBlockchain(chainNames.get(chain));
        // Precision 18 is fixed for ETH; no sender is set on this request.
        mathWalletPay.setPrecision(18);

        String method = "gamePay";
        // Builds gamePay(accid, payType, payParams) from payData and passes it as dappData;
        // tokenPay never reaches here because goPay turns it away.
        List<Type> inputs = Arrays.asList(
                new Uint256(params.getInteger("accid")),
                new Uint256(params.getInteger("payType")),
                new Uint256(params.getInteger("payParams"))
        );
        String data = WalletPicker.encodeFunctionCall(method, inputs);

        // The same one-million divisor as payEos: money 3000000 is sent as "3.0".
        Double value = params.getDouble("money") / 1000000;
        Log.e("paysdk-mathWallet", "eth_pay: " + value);
        mathWalletPay.setAmount(String.valueOf(value));
        mathWalletPay.setTo("0x8c99f95c2a95dac71985f8a6d409c0d600dffd07");
        mathWalletPay.setDappData(data);

        MathWalletManager.getInstance().requestPay(activity, mathWalletPay, new MathWalletCallBack() {
            @Override
            public void callBack(Map<String, String> map, String s) {
                Log.e("paysdk-mathWallet", map.toString());
                Log.e("paysdk-mathWallet", s);
                if (map.get("result").equals("1")) {
                    WalletPicker.payCallback.onSuccess(1);
                } else {
                    WalletPicker.showToast(map.get("errorMesssge"));
                    WalletPicker.payCallback.onFailure(-1);
                }
            }
        });
        return;
    }

    private void payTron() {
        JSONObject params = JSON.parseObject(payData);
        // For a game payment money is the call value; tokenPay sets it to zero and passes money as
        // a contract argument instead.
        BigInteger amount = params.getBigInteger("money");

        String from = addresses.get(chain);
        String contract = "TMHhwVhiYSjjGbJN6fpaBHWqC46gxTFfxC";
        String method = "gamePay";
        List<Type> inputs;
        // tokenPay calls approveAndCall(fixed address, money, accid) on the token contract; any
        // other payType calls gamePay(accid, payType, payParams) with the money as call value.
        if (payType.equals("tokenPay")) {
            amount = new BigInteger("0");
            contract = "THXm85dwyCSTNPq8h1JDPth2vuTcwtXyBb";
            method = "approveAndCall";
            inputs = Arrays.asList(
                    new Address("147a8bd827bb7fee3e600e6a47523814262cd697"),
                    new Uint256(params.getInteger("money")),
                    new Uint256(params.getInteger("accid"))
            );
        } else {
            inputs = Arrays.asList(
                    new Uint256(params.getInteger("accid")),
                    new Uint256(params.getInteger("payType")),
                    new Uint256(params.getInteger("payParams"))
            );
        }

        String data = WalletPicker.encodeFunctionCall(method, inputs);

        Log.e("paysdk-mathWallet", "tron_pay: " + data);

        MathWalletAction mathWalletAction = new MathWalletAction();
        mathWalletAction.setCallback("customscheme://customhost?action=transaction");
        mathWalletAction.setAction("transaction");
        mathWalletAction.setDappName("Demo Game");
        mathWalletAction.setDappIcon("https://assets.example/game/images/logo.png");
        mathWalletAction.setBlockchain(chainNames.get(chain));

        MathTrxContract mathTrxContract = new MathTrxContract();
        MathTrxParameter mathTrxParameter = new MathTrxParameter();
        // The keys follow the TriggerSmartContract fields: encoded call data, sender address from
        // the login cache, contract address and call value.
        HashMap<String, Object> value = new HashMap<String, Object>();
        value.put("data", data);
        value.put("owner_address", from);
        value.put("contract_address", contract);
        value.put("call_value", amount);
        mathTrxParameter.setValue(value);
        mathTrxParameter.setType_url("type.googleapis.com/protocol.TriggerSmartContract");
        mathTrxContract.setParameter(mathTrxParameter);
        mathTrxContract.setType("TriggerSmartContract");
        mathWalletAction.setContract(mathTrxContract);

        MathWalletManager.getInstance().requestAction(activity, mathWalletAction, new MathWalletCallBack() {
            @Override
            public void callBack(Map<String, String> map, String s) {
                Log.e("paysdk-mathWallet", map.toString());
                Log.e("paysdk-mathWallet", s);
                if (map.get("result").equals("1")) {
                    WalletPicker.payCallback.onSuccess(1);
                } else {
                    WalletPicker.showToast(map.get("errorMesssge"));
                    WalletPicker.payCallback.onFailure(-1);
                }
            }
        });

    }

    /**
     * 初始加载钱包授权
     */
    public void startPayment() {
        // A cached address for this chain skips the login and pays at once.
        if (addresses.containsKey(chain)) {
            goPay();
        } else {
            MathWalletLogin mathWalletLogin = new MathWalletLogin();
            mathWalletLogin.setBlockchain(chainNames.get(chain));
            mathWalletLogin.setAction("login");
            mathWalletLogin.setDappName("Demo Game");
            mathWalletLogin.setDappIcon("https://assets.example/game/images/logo.png");
            // A fresh random UUID is attached to each login request.
            mathWalletLogin.setUuID(UUID.randomUUID().toString());
            mathWalletLogin.setCallback("customscheme://customhost?action=login");

            MathWalletManager.getInstance().requestLogin(activity, mathWalletLogin, new MathWalletCallBack() {
                @Override
                public void callBack(final Map<String, String> map, String s) {
                    Log.e("paysdk-mathWallet", map.toString());
                    Log.e("paysdk-mathWallet", s);
                    Log.e("paysdk-mathWallet", "callBack: " + map.get("result").getClass().getSimpleName());
                    // Only "0" is treated as a cancel; any other result is taken as a successful
                    // login.
                    if (map.get("result").equals("0")) {
                        WalletPicker.showToast("Cancel purchase");
                        WalletPicker.payCallback.onCancel(-1);
                    } else {
                        String key = "address";
                        // An EOS login returns the account name under "account" and also a
                        // permission; the other chains return "address".
                        if (chain.equals("EOS")) {
                            key = "account";
                            permission = map.get("permission");
                        }
                        addresses.put(chain, map.get(key));
                        // The address is cached before paying, so a later startPayment on the same
                        // chain skips the login.
                        goPay();
                    }
                }
            });
        }
    }

    public void init(Activity activity, String payType, String data, String chain) {
        this.activity = activity;
        this.payType = payType;
        this.payData = data;
        this.chain = chain;
    }

    /**
     * 判断交易网络
     */
    public void goPay() {
        Log.e("paysdk-mathWallet", "goPay: " + chain + "-----------" + addresses.get(chain) + "-----------" + payType + "---------------" + payData);
        // TRON and ETH requests are sent from an AsyncTask in the background, while EOS is sent on
        // the calling thread; a chain code matching no case does nothing.
        switch (chain) {
            case "TRON":
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        payTron();
                        return null;
                    }
                }.execute();
                break;
            case "ETH":
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        // ETH handles only game payments; tokenPay reports onFailure(-1) without
                        // contacting the wallet.
                        if (payType.equals("tokenPay")) {
                            WalletPicker.showToast("Not support...");
                            WalletPicker.payCallback.onFailure(-1);
                        } else {
                            payEth();
                        }
                        return null;
                    }
                }.execute();

                break;
            case "EOS":
                payEos();
        }

    }
}
