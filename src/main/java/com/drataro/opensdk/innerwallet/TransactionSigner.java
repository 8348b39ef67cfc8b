/*
 * Builds, signs and optionally co-signs a chain transaction for an account held in the app. Chain
 * info gives the last irreversible block and an expiration, and that block's prefix fills the
 * transaction header. Each action's abi comes from cache or network, or is skipped for system
 * actions. The transaction and the collected abis are then handed with the private key to the JS
 * bridge. When a pay-resource signer is chosen, it becomes the first authorization of every action
 * and the server's signature is placed before the local one.
 */
package com.drataro.opensdk.innerwallet;

import static com.drataro.opensdk.innerwallet.ActionNames.*;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.functions.Consumer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drataro.opensdk.innerwallet.model.AccountData;
import com.drataro.opensdk.innerwallet.model.Authorization;
import com.drataro.opensdk.innerwallet.model.PushAction;
import com.drataro.opensdk.net.api.ApiService;
import com.drataro.opensdk.net.custom.Json;
import com.drataro.opensdk.prefs.ReferenceInfo;
import com.drataro.opensdk.utils.DateUtils;
import com.drataro.opensdk.utils.JSBrige;
import com.drataro.opensdk.webview.JsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Signing runs as a chain of callbacks: start, fetchChainInfo, buildWithBlock, resolveAbis,
 * signTransaction, then requestSignatures when a pay account is used. Each start runs on a new
 * signer that holds the state of that one signing, its account, context, counters and abis.
 */
public class TransactionSigner {
    /**
     * Shared object returned by getInstance; start does its work on a new signer and copies
     * nothing into this one.
     */
    private static TransactionSigner instance;

    private AccountData accountData;
    /**
     * Set by resolveAbis to the number of actions; signing starts when completedCount reaches it.
     */
    private int actionCount = 0;
    /**
     * Counts abi lookups that finished by any path, including cache hits, skipped system actions
     * and failures.
     */
    private int completedCount = 0;
    /**
     * Starts as an empty array. Each abi that loads is appended at the end, and the whole array
     * goes to the bridge in signTransaction.
     */
    private Json abis = new Json("[]");
    private Context context;

    /**
     * Creates the shared object lazily; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static TransactionSigner getInstance() {
        if (instance == null) {
            synchronized (TransactionSigner.class) {
                if (instance == null) {
                    instance = new TransactionSigner();
                }
            }
        }
        return instance;
    }

    /**
     * Header limits and delay are all 0. With a payer, payEos@active is inserted at index 0 of
     * each action's authorization, which changes the passed list, and that list replaces
     * actionsJson.
     */
    private Json buildTransaction(long refBlockPrefix, Json actionsJson,long refBlockNum,String expiration,String payEos,List<PushAction>pushActions) {
        Json transaction = new Json("{}");
        transaction.putString("expiration", expiration);
        // Only the low 16 bits are kept: block 70000 gives 70000 & 0xffff = 4464.
        transaction.putLong("ref_block_num", refBlockNum & 0xffff);
        transaction.putLong("ref_block_prefix", refBlockPrefix);
        transaction.putLong("max_net_usage_words", 0);
        transaction.putLong("max_cpu_usage_ms", 0);

        if (!TextUtils.isEmpty(payEos)) {
            for(PushAction action:pushActions){
                action.getAuthorization().add(0,new Authorization(payEos,"active"));
            }
            transaction.put("actions", new Json(pushActions));
        } else {
            transaction.put("actions", actionsJson);
        }

        transaction.put("context_free_actions", new Json("[]"));
        transaction.put("transaction_extensions", new Json("[]"));
        transaction.putLong("delay_sec", 0);
        return transaction;
    }

    private void notifyError(SignCallback callback,Json error) {
        callback.onError(error);
    }

    /**
     * Fetches block blockNum to read its ref_block_prefix. It asks PayResourceResolver for a payer
     * on the configured blockchain, builds the transaction and moves on to abi lookup. A failed
     * fetch reports {"error":"get block error"}.
     */
    private void buildWithBlock(final Json transaction, final long blockNum, final String expiration , final SignCallback callback) {

        final HashMap<String,Object> params=new HashMap<>();
        params.put("block_num_or_id",blockNum);
        ApiService.getBlock(context,blockNum)
                .subscribe(new Consumer<Json>() {
                    @Override
                    public void accept(Json json) {
                        // With no callback the chain stops here, and nothing is built or signed.
                        if (callback == null)return;
                        Gson gson=new Gson();
                         List<PushAction> pushActions= gson.fromJson(transaction.toString(),new TypeToken<List<PushAction>>(){}.getType());
                        String payResource = com.drataro.opensdk.utils.payresource.PayResourceResolver.getSigner(context,com.drataro.opensdk.store.ChainConfig.getInstance().getBlockchain(context),pushActions);
                        // A block without ref_block_prefix falls back to "0", giving a prefix of
                        // 0.
                        Json trx = buildTransaction(Long.parseLong(json.getString("ref_block_prefix","0")),transaction,blockNum,expiration,payResource,pushActions);
                        resolveAbis(payResource, trx, callback);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (callback != null) {
                            Json rpcErrorRes = new Json("{}");
                            rpcErrorRes.putString("error", "get block error");
                            callback.onError(rpcErrorRes);
                        }
                    }
                });
    }

    /**
     * Reads chain info to get the expiration and the reference block, then continues in
     * buildWithBlock. A failed request reports {"error":"get info error"}.
     */
    private void fetchChainInfo(final Json transaction,final SignCallback callback) {

        ApiService.getInfo(context)
                .subscribe(new Consumer<Json>() {
                    @Override
                    public void accept(Json json) {
                        // A head_block_time of 12:00:00 gives an expiration of 12:05:00 after the
                        // 300 * 1000 ms step below.
                        long time = DateUtils.parseDate(json.getString("head_block_time",""),"yyyy-MM-dd'T'HH:mm:ss");
                        // the transaction expires five minutes after the head block
                         time=time +300*1000;
                        String expiration=DateUtils.formatDate(time,"yyyy-MM-dd'T'HH:mm:ss");

                        // Uses the last irreversible block rather than the head block; a response
                        // without it gives block 0.
                        long blockNum=json.getLong("last_irreversible_block_num",0);
                        buildWithBlock(transaction,blockNum, expiration, callback);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (callback != null) {
                            Json rpcErrorRes = new Json("{}");
                            rpcErrorRes.putString("error", "get info error");
                            callback.onError(rpcErrorRes);
                        }
                    }
                });
    }

    /**
     * Sends the signed transaction to the pay-resource service for a second signature. The actor
     * it sends is the first authorization of the first action, which is the payer that
     * buildTransaction inserted at index 0.
     */
    private void requestSignatures(final Json message,final Json signedTransaction, final SignCallback callback) {

        final List<String> signatures = new ArrayList<>();

        // The bridge's own signature is taken from index 0 of the signed result.
        String pKSignature = signedTransaction.getArray("signatures","[]").getString(0);
        signatures.add(pKSignature);

        Json trx = signedTransaction.getObject("transaction","{}");
        final Json actions = trx.getArray("actions","[]");
        String accout=actions.getObject(0,"{}").getArray("authorization").getObject(0,"{}").getString("actor");
        ApiService.signPayResource(accout,signedTransaction.getObject("transaction","{}").toString())
                .subscribe(new Consumer<Json>() {
                    @Override
                    public void accept(Json json) {
                        // Result 0 returns the co-signed transaction; 108 retries without the pay
                        // account; any other code passes the response to onError.
                        int result = json.getInt("result");
                        if (result == 0) {
                            String signature = json.getObject("data","{}").getString("signature");
                            // The payer's signature goes to index 0, ahead of the local one, the
                            // same order as the authorizations.
                            signatures.add(0, signature);
                            // After the insert the list holds the local signature plus this one,
                            // so the size is 2 here.
                            if (signatures.size() == 2) {
                                signedTransaction.put("signatures", new Json(signatures));
                                callback.onSuccess(signedTransaction);
                            }
                        } else if (result == 101){
                            notifyError(callback,json);
                        } else if (result == 103) {
                            notifyError(callback,json);
                        } else if (result == 108) {
                            // The message still holds the payer authorizations, so they are
                            // stripped and the transaction is signed again without a payer.
                            stripDuplicateAuth(message, callback);
                        } else {
                            notifyError(callback,json);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network failure is reported with result 1110 and the throwable's
                        // message.
                        Json rpcErrorRes = new Json("{}");
                        rpcErrorRes.putString("message", throwable.getMessage());
                        rpcErrorRes.putInt("result", 1110);
                        notifyError(callback,rpcErrorRes);
                    }
                });

    }

    /**
     * Tags the request with chain id 4 and calls the JS function eosBaseSign through the bridge;
     * the outcome arrives in sdkResponse.
     */
    private void requestNativeSign(Json signParams,JsCallback sdkResponse) {
        signParams.putInt("blockChainId", 4);
        JSBrige.getInstance().callJS("eosBaseSign", signParams, sdkResponse);
    }

    /**
     * Every finished lookup counts toward completion, but only result 0 with a non-null abi is
     * added. For example, with 3 actions of which one fails, signing still runs after the third
     * call with at most two abis.
     */
    private void onAbiResult(String payResource, int result,Json abiJson,Json transaction,SignCallback callback) {
        completedCount++;
        if (result == 0 && abiJson != null) {
            abis.put(abis.getLength(),abiJson);
        }
        // sign once every action's abi lookup has finished
        if (completedCount == actionCount) {
            signTransaction(payResource,transaction, callback);
        }
    }

    /**
     * The count is set before the loop, so cache hits that finish at once cannot reach actionCount
     * early. With zero actions no lookup runs, so signTransaction is not reached from here.
     */
    private void resolveAbis(final String payResource,final Json transaction, final SignCallback callback) {
        completedCount = 0;
        Json actions = transaction.getArray("actions","[]");
        actionCount = actions.getLength();
        for (int i = 0; i < actionCount; i++) {
            Json action = actions.getObject(i,"{}");
            final String account = action.getString("account","");
            final String actionName = action.getString("name","");
            // The cache is keyed by account name and holds the abi JSON stored at the fetch below.
            final String abiJson = ReferenceInfo.getInstance().getString(context,account);
            if (TextUtils.isEmpty(abiJson)) {
                // System actions need no abi, so they count as done without adding one.
                if (isSystemAction(account,actionName)) {
                    onAbiResult(payResource, 0, null, transaction, callback);
                } else {

                    ApiService.getAbi(context,account)
                            .subscribe(new Consumer<Json>() {
                                @Override
                                public void accept(Json json) {

                                    // The account is added to the abi before caching, so cached
                                    // and freshly fetched abis both carry it.
                                    json.putString("account",account);
                                    ReferenceInfo.getInstance().putString(context,account,json.toString());
                                    onAbiResult(payResource, 0, json, transaction, callback);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // A failed fetch still counts as done, with result -1, so
                                    // signing goes ahead without that abi.
                                    onAbiResult(payResource, -1, new Json("{}"), transaction, callback);
                                }
                            });
                }
            } else {
                Log.e("Helper", "use cache abi");
                onAbiResult(payResource, 0, new Json(abiJson), transaction, callback);
            }
        }
    }


    /**
     * True only for the ten listed eosio actions and for transfer on eosio.token; every other
     * account and action pair gives false.
     */
    private boolean isSystemAction(final String accountName, final String actionName) {
        if (TextUtils.equals(accountName, eosioAccount)) {
            if (TextUtils.equals(voteProducerAction, actionName)) {
                return true;
            } else if (TextUtils.equals(newAccountAction, actionName)) {
                return true;
            } else if (TextUtils.equals(buyRamBytesAction, actionName)) {
                return true;
            } else if (TextUtils.equals(delegateBwAction, actionName)) {
                return true;
            } else if (TextUtils.equals(undelegateBwAction, actionName)) {
                return true;
            } else if (TextUtils.equals(refundAction, actionName)) {
                return true;
            } else if (TextUtils.equals(regProxyAction, actionName)) {
                return true;
            } else if (TextUtils.equals(updateAuthAction, actionName)) {
                return true;
            } else if (TextUtils.equals(sellRamAction, actionName)) {
                return true;
            } else if (TextUtils.equals(buyRamAction, actionName)) {
                return true;
            }
        } else if (TextUtils.equals(accountName, eosioTokenAccount)) {
            if (TextUtils.equals(transferAction, actionName)) return true;
        }
        return false;
    }

    /**
     * Takes trdata from the earlier message and removes index 0 from every action that has more
     * than one authorization, which is where buildTransaction put the payer. Actions with a single
     * authorization are left as they are.
     */
    private void stripDuplicateAuth(final Json message,final SignCallback callback) {
        Json transaction = message.getObject("trdata","{}");
        Gson gson=new Gson();
        List<PushAction> pushActions= gson.fromJson(transaction.getArray("actions","[]").toString(),new TypeToken<List<PushAction> >(){}.getType());
       for (PushAction action:pushActions){
           if(action.getAuthorization().size()>1){
               action.getAuthorization().remove(0);
           }
       }

        // Writes the trimmed actions back into the transaction that is signed next; the empty
        // payResource makes signTransaction return the result directly.
        message.put("trdata",transaction.put("actions",new Json(pushActions)));
        signTransaction("", transaction, callback);
    }

    /**
     * Packs the private key, the transaction, chain id 4 and the collected abis for the bridge. A
     * bridge code of 0 yields signedTransaction, which goes to the co-signer when a payer was set.
     * Any other code passes the bridge data to onError.
     */
    private void signTransaction(final String payResource,Json trx,final SignCallback callback) {
        final Json message = new Json("{}");
        message.putString("privateKey",accountData.getPk());
        message.put("trdata", trx);
        message.putInt("blockChainId", 4);
        message.put("abis", abis);
        requestNativeSign(message, new JsCallback() {
            @Override
            public void onResult(int code, Json data) {
                if (code == 0) {
                    Json signedTransaction = data.getObject("signedTransaction","{}");
                    if (!TextUtils.isEmpty(payResource)) {
                        requestSignatures(message,signedTransaction, callback);
                    } else {
                        callback.onSuccess(signedTransaction);
                    }
                } else {
                    callback.onError(data);
                }
            }
        });
    }

    public void start(Context context,Json message,AccountData accountData, SignCallback callback) {
        // Each signing runs on a signer of its own, so a second start leaves a running one alone.
        TransactionSigner signer = new TransactionSigner();
        // accountData supplies the private key read in signTransaction; context serves the api
        // calls, the payer lookup and the abi cache.
        signer.accountData = accountData;
        signer.context=context;
        signer.fetchChainInfo(message,callback);
    }

    /**
     * Receives either the signed transaction or an error JSON. The error can be an {"error"}
     * object from the chain calls, the co-signing server's response, a {"message","result":1110}
     * object on network failure, or the bridge's data.
     */
    public interface SignCallback {
        void onSuccess(Json data);
        void onError(Json error);
    }
}
