/*
 * Drives one game payment on EOS, TRON or ETH through a wallet SDK (TPManager). init stores the
 * host activity, pay mode, order JSON and chain, and must run before pay. pay reuses a cached
 * wallet address for the chain, or first asks the wallet to authorize and caches the address it
 * returns. payByChain then builds an EOS token transfer, a TRON contract call built by an HTTP API
 * and pushed to the wallet, or an ETH contract call priced at the network gas price. Outcomes
 * reach WalletPicker.payCallback as onSuccess(1), onFailure(-1) or onCancel(-1).
 */
package com.d.a.tokenpay;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.resources.WalletPicker;
import com.drataro.opensdk.base.TPListener;
import com.drataro.opensdk.base.TPManager;
import com.drataro.opensdk.simple.model.Authorize;
import com.drataro.opensdk.simple.model.Transaction;
import com.drataro.opensdk.simple.model.Transfer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.methods.response.EthGasPrice;
import org.web3j.protocol.http.HttpService;
import com.samsung.android.sdk.blockchain.ethereum.EthereumUnits;

/**
 * Starts payments through the DrataRo wallet on EOS, TRON and ETH.
 */
public class DrataRoPayment
{
	/**
	 * Set only by init. A payMode of "tokenPay" switches each chain to its token variant, and any
	 * other value gives the default payment. Each builder reparses orderJson.
	 */
	private String orderJson, payMode, chain;

	// wallet address per chain, filled after authorization
	private Map<String, String> walletAddresses = new HashMap<>();

	/**
	 * Hands a TRON transaction that the HTTP API has already built to the wallet, and maps
	 * success, error and cancel onto the shared pay callback.
	 */
	private void pushTronTransaction(String txData)
	{
		Transaction transaction = new Transaction();
		transaction.setBlockchain(chain);
		transaction.setDappName("Demo Game");
		transaction.setDappIcon("https://game.example/game/images/logo.png");
		transaction.setTxData(txData);

		TPManager.getInstance().pushTransaction(activity, transaction, new TPListener()
		{
			@Override
			public void onSuccess(String result)
			{
				Log.e("app-tokenpoket", "onSuccess: " + result);
				WalletPicker.payCallback.onSuccess(1);
			}

			@Override
			public void onError(String result)
			{
				Log.e("app-tokenpoket", "onError: " + result);
				WalletPicker.payCallback.onFailure(-1);
			}

			@Override
			public void onCancel(String result)
			{
				Log.e("app-tokenpoket", "onCancel: " + result);
				WalletPicker.payCallback.onCancel(-1);
			}
		});
	}

	private void payByChain()
	{
		Log.e("app-tokenpoket", "goPay: " + chain + "-----------" + walletAddresses.get(chain) + "-----------" + payMode + "---------------" + orderJson);

		// There is no default branch, so any chain other than EOS, TRON or ETH does nothing and no
		// callback fires. A null chain makes the switch throw NullPointerException.
		switch (chain)
		{
			case "EOS":
				createEosTransfer();
				break;

			case "TRON":
				// TRON and ETH are built on an AsyncTask worker. The ETH path makes a blocking RPC
				// call, which Android forbids on the main thread.
				new AsyncTask()
				{
					@Override
					protected Object doInBackground(Object[] params)
					{
						createTronTransaction();
						return null;
					}
				}.execute();
				break;

			case "ETH":
				new AsyncTask()
				{
					@Override
					protected Object doInBackground(Object[] params)
					{
						// ETH has no tokenPay mode: a toast, and the payment fails.
						if (payMode.equals("tokenPay"))
						{
							WalletPicker.showToast("Not support...");
							WalletPicker.payCallback.onFailure(-1);
						}
						else
						{
							createEthTransaction();
						}

						return null;
					}

				}.execute();
		}
	}

	private void createTronTransaction()
	{
		// Both OkHttp callbacks dismiss this dialog.
		WalletPicker.showProgress("Creating transaction...");

		Log.e("app-tokenpoket", "getSignData: 发起网络请求");

		// 构建交易
		JSONObject orderObject = JSON.parseObject(orderJson);
		// Default mode sends money as the call value. tokenPay sets the call value to 0 and passes
		// the amount as a call parameter instead.
		BigInteger money = orderObject.getBigInteger("money");

		Integer feeLimit = Integer.valueOf("2000000");
		String functionSelector = "gamePay(uint256,uint256,uint256)";
		String ownerAddress = WalletPicker.base58CheckToHex(walletAddresses.get(chain));
		String contractAddress2 = WalletPicker.base58CheckToHex("TMHhwVhiYSjjGbJN6fpaBHWqC46gxTFfxC");

		// 构建参数
		List<Type> params;

		// tokenPay calls approveAndCall(spender, money, accid) on a token contract with a fixed
		// spender. Otherwise gamePay(accid, payType, payParams) is called. A missing order key
		// makes getInteger return null, and intValue then throws NullPointerException.
		if (payMode.equals("tokenPay"))
		{
			money = new BigInteger("0");
			contractAddress2 = WalletPicker.base58CheckToHex("THXm85dwyCSTNPq8h1JDPth2vuTcwtXyBb");
			functionSelector = "approveAndCall(address,uint256,uint256)";

			params = Arrays.asList(new Address("147a8bd827bb7fee3e600e6a47523814262cd697")
				, new Uint256(orderObject.getInteger("money").intValue())
				, new Uint256(orderObject.getInteger("accid").intValue()));
		}
		else
		{
			params = Arrays.asList(new Uint256(orderObject.getInteger("accid").intValue())
				, new Uint256(orderObject.getInteger("payType").intValue())
				, new Uint256(orderObject.getInteger("payParams").intValue()));
		}

		// Encoded apart from the function selector, which travels separately as function_selector.
		String parameter = WalletPicker.encodeConstructorParams(params);
		
		Log.e("app-tokenpoket","getSignData: " + parameter);

		// 网络请求

		OkHttpClient client = new OkHttpClient();

		// Field names follow the TRON HTTP API's triggersmartcontract request. owner_address is
		// the authorized wallet for this chain.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("contract_address", contractAddress2);
		jsonObj.put("parameter", parameter);
		jsonObj.put("owner_address", ownerAddress);
		jsonObj.put("fee_limit", feeLimit);
		jsonObj.put("call_value", money);
		jsonObj.put("function_selector", functionSelector);

		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toJSONString());

		// The base URL comes from the paykit.tron.api system property when it is set.
		Request request = new Request.Builder()
			.url(System.getProperty("paykit.tron.api", "https://api.trongrid.io") + "/wallet/triggersmartcontract")
			.post(requestBody)
			.build();

		Call call = client.newCall(request);
		call.enqueue(new Callback()
			{
				@Override
				public void onFailure(Call call, IOException e)
				{
					WalletPicker.progressDialog.dismiss();
					Log.e("app-tokenpoket", "onFailure: 构建失败");
					WalletPicker.showToast("Creating transaction fail, Please try again later");
					WalletPicker.payCallback.onFailure(-1);
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException
				{
					WalletPicker.progressDialog.dismiss();
					String respStr = response.body().string();

					// A non-2xx status, or a reply with no "transaction" object, goes through
					// onFailure with the body as the message. It then gets the same dismiss, toast
					// and failure callback as a network error.
					JSONObject transactionObj = response.isSuccessful() ? (JSONObject) JSON.parseObject(respStr).get("transaction") : null;
					if (transactionObj == null) {
						onFailure(call, new IOException(respStr));
						return;
					}

					Log.e("app-tokenpoket", "onResponse: " + transactionObj.toJSONString());
					pushTronTransaction(transactionObj.toJSONString());
				}
			});
	}

	private void createEthTransaction()
	{
		// Runs on the AsyncTask worker. This builder has no tokenPay variant and encodes
		// gamePay(accid, payType, payParams).
		JSONObject order = JSON.parseObject(orderJson);

		// function call data
		String callData = WalletPicker.encodeFunctionCall("gamePay", Arrays.asList(new Uint256(order.getInteger("accid").intValue()), new Uint256(order.getInteger("payType").intValue()), new Uint256(order.getInteger("payParams").intValue())));
		// default gas price, replaced by the network's current one below
		BigInteger value = EthereumUnits.gweiToWei(new BigDecimal(29));
		BigInteger gasLimit = new BigInteger("60000");

		WalletPicker.showProgress("Creating transaction...");

		try
		{
			// The RPC URL comes from the paykit.eth.rpc system property when it is set. send()
			// blocks until eth_gasPrice answers.
			Web3j web3j = Web3j.build(new HttpService(System.getProperty("paykit.eth.rpc", "https://mainnet.infura.io/v3/YOUR_INFURA_PROJECT_ID")));
			EthGasPrice gasPrice = web3j.ethGasPrice().send();
			value = gasPrice.getGasPrice();
		}
		catch (IOException | RuntimeException e)
		{
			// On an IO or runtime error, the default price is kept and the payment still goes
			// ahead.
			WalletPicker.progressDialog.dismiss();
			e.printStackTrace();
		}

		WalletPicker.progressDialog.dismiss();

		BigInteger money = order.getBigInteger("money");

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("from", walletAddresses.get(chain));
		// gasPrice and gas are hex strings with no 0x prefix; for example, the 60000 gas limit
		// becomes "ea60".
		jsonObject.put("gasPrice", value.toString(16));
		jsonObject.put("gas", gasLimit.toString(16));
		// Chain id 1 is Ethereum mainnet.
		jsonObject.put("chainId", 1);
		jsonObject.put("to", "0x8c99f95c2a95dac71985f8a6d409c0d600dffd07");
		// money is scaled by 10^12 to wei, so money 1500000 gives 1500000000000000000. This value
		// is stored as a number, not as a hex string.
		jsonObject.put("value", money.multiply(BigInteger.valueOf(1000000000000L)));
		jsonObject.put("data", "0x" + callData);

		Log.e("app-tokenpoket", "eth_pay: " + order);

		Transaction transaction = new Transaction();
		transaction.setBlockchain(chain);
		transaction.setVersion("1.0");
		transaction.setDappName("Demo Game");
		transaction.setDappIcon("https://game.example/game/images/logo.png");
		transaction.setTxData(jsonObject.toJSONString());

		TPManager.getInstance().pushTransaction(activity, transaction, new TPListener()
		{
			@Override
			public void onSuccess(String result)
			{
				Log.e("app-tokenpoket", "onSuccess: " + result);
				WalletPicker.payCallback.onSuccess(1);
			}

			@Override
			public void onError(String result)
			{
				Log.e("app-tokenpoket", "onError: " + result);
				WalletPicker.payCallback.onFailure(-1);
			}

			@Override
			public void onCancel(String result)
			{
				Log.e("app-tokenpoket", "onCancel: " + result);
				WalletPicker.payCallback.onCancel(-1);
			}
		});
	}

	private void createEosTransfer()
	{
		JSONObject order = JSON.parseObject(orderJson);

		// Default mode pays EOS with 4 decimals. tokenPay switches the symbol, receiver and
		// contract, and uses 6 decimals.
		String symbol = "EOS";
		String to = "payreceiver1";
		String contractAddress = "eosio.token";
		Integer precision = 4;

		String memo;

		if (payMode.equals("tokenPay"))
		{
			symbol = "SOUL";
			to = "tokenreceivr";
			contractAddress = "soultokeneos";
			precision = 6;
			// The tokenPay memo is only accid. The default memo joins accid, payType and payParams
			// with dashes, so 7, 2 and 30 give "7-2-30".
			memo = order.getInteger("accid").toString();
		}
		else
		{
			memo = order.getInteger("accid").toString() + "-" + order.getInteger("payType").toString() + "-" + order.getInteger("payParams");
		}

		Log.e("app-tokenpoket", "eos_pay: " + memo);

		// Both modes divide by 10^6 whatever the precision, so money 2500000 becomes 2.5. A
		// missing money key makes the unboxing throw NullPointerException.
		Double amount = order.getDouble("money") / 1000000.0;

		Transfer transfer = new Transfer();
		transfer.setBlockchain(chain);
		transfer.setProtocol("DrataRo");
		transfer.setVersion("1.0");
		transfer.setDappName("Demo Game");
		transfer.setDappIcon("https://game.example/game/images/logo.png");
		transfer.setMemo(memo);

		transfer.setAction("transfer");
		transfer.setFrom(walletAddresses.get(chain));
		transfer.setTo(to);
		transfer.setPrecision(precision);

		transfer.setContract(contractAddress);

		transfer.setAmount(amount);
		transfer.setSymbol(symbol);

		TPManager.getInstance().transfer(activity, transfer, new TPListener()
		{
			@Override
			public void onSuccess(String result)
			{
				Log.e("app-tokenpoket", "onSuccess: " + result);
				WalletPicker.payCallback.onSuccess(1);
			}

			@Override
			public void onError(String result)
			{
				Log.e("app-tokenpoket", "onError: " + result);
				// Unlike TRON and ETH, EOS errors and cancels also show the wallet's message as a
				// toast.
				WalletPicker.showToast(result);
				WalletPicker.payCallback.onFailure(-1);
			}

			@Override
			public void onCancel(String result)
			{
				Log.e("app-tokenpoket", "onCancel: " + result);
				WalletPicker.showToast(result);
				WalletPicker.payCallback.onCancel(-1);
			}
		});
	}

	public void pay()
	{
		// The cache belongs to this instance, so each chain is authorized once per instance. A
		// failed or cancelled authorization caches nothing, and the next pay asks again.
		if (walletAddresses.containsKey(chain))
		{
			payByChain();
		}
		else
		{
			// 用户钱包授权
			Authorize authorize = new Authorize();
			authorize.setBlockchain(chain);
			authorize.setDappName("Demo Game");
			authorize.setDappIcon("https://game.example/game/images/logo.png");
			authorize.setActionId("web-99784c28-70f0-49ff-3654-f27b137b3502");
			TPManager.getInstance().authorize(activity, authorize, new TPListener()
			{
				@Override
				public void onSuccess(String result)
				{
					Log.e("app-tokenpoket", "onSuccess: " + result);
					JSONObject pairs = JSON.parseObject(result);
					// The address is cached before payByChain runs so that payByChain can read it
					// as from or owner_address.
					walletAddresses.put(chain, pairs.getString("wallet"));
					payByChain();
				}

				@Override
				public void onError(String result)
				{
					WalletPicker.showToast(result);
					WalletPicker.payCallback.onFailure(-1);
				}

				@Override
				public void onCancel(String result)
				{
					WalletPicker.payCallback.onCancel(-1);
				}
			});
		}
	}

	/**
	 * Host activity passed to every TPManager call; set by init.
	 */
	private Activity activity;

	/**
	 * Only stores the values. Calling init again changes the order, mode or chain but keeps the
	 * cached wallet addresses.
	 */
	public void init(Activity activity, String payMode, String orderJson, String chain)
	{
		this.activity = activity;
		this.payMode = payMode;
		this.orderJson = orderJson;
		this.chain = chain;
	}
}
