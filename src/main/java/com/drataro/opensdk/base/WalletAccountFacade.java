/*
 * Static facade over the wallet SDK's shared state: a session seed, locally stored accounts with
 * their private keys, cached on-chain permission lists, and a JavaScript bridge that makes keys
 * and signatures. init must run first, because it builds the account store and sets the flag that
 * almost every entry point checks. setSeed and changeSeed keep a hash of the seed in shared
 * preferences and the plain seed in ChainConfig, and the stored private keys are encrypted with
 * that seed. authorize starts an asynchronous chain that checks whether the requested permission
 * and actions are already usable on chain, using cached or fetched permission data, then either
 * signs a message locally or sends the request to the wallet app. pushTransaction decrypts the
 * key, signs through TransactionSigner and posts the result.
 */
package com.drataro.opensdk.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drataro.opensdk.store.AccountStore;
import com.drataro.opensdk.store.ChainConfig;
import com.drataro.opensdk.store.PermStore;
import com.drataro.opensdk.innerwallet.TransactionSigner;
import com.drataro.opensdk.innerwallet.model.AccountData;
import com.drataro.opensdk.innerwallet.model.AuthorizePerm;
import com.drataro.opensdk.innerwallet.model.LinkAction;
import com.drataro.opensdk.innerwallet.model.Permission;
import com.drataro.opensdk.net.api.ResourceApi;
import com.drataro.opensdk.net.custom.Json;
import com.drataro.opensdk.simple.model.Transaction;
import com.drataro.opensdk.utils.CryptoUtil;
import com.drataro.opensdk.utils.JSBrige;
import com.drataro.opensdk.utils.SharedPrefs;
import com.drataro.opensdk.utils.TimeUtils;
import com.drataro.opensdk.utils.payresource.PayResourceResolver;
import com.drataro.opensdk.webview.JsCallback;

import java.util.ArrayList;
import java.util.List;

public class WalletAccountFacade {

    /**
     * Set true only as the last step of init and never reset, so it stays false if init got a null
     * context.
     */
    static private boolean initialized = false;
    /**
     * The request from the latest authorize call. Later asynchronous steps (permExistedWhileAuth,
     * authWithWallet) read and change it rather than taking it as a parameter, so a new authorize
     * call replaces what any flow still running will read.
     */
    static private AuthorizePerm authorizePerm;
    /**
     * Created in init, so it is null until init has run; the initialized checks keep the methods
     * that use it from running earlier.
     */
    static private AccountStore accountStore;

    /**
     * A null context returns before anything is set up, leaving initialized false. The flag is set
     * last, so it is true only after every setup call above it has returned without throwing.
     */
    protected static void init(Context context) {
        if (context == null) {
            return;
        }
        PayResourceResolver.fetchConfig(context);
        // getAppName returns null when the label lookup throws, and that null is what gets stored.
        ChainConfig.getInstance().setAppName(context, getAppName(context));
        accountStore = new AccountStore(context);
        LibraryExtractor.initPaths(context);
        JSBrige.getInstance().init(context);
        WalletAccountFacade.initialized = true;
    }

    /**
     * Returns whether the seed was accepted for this session. With no stored hash, the seed is
     * always accepted and, if non-empty, encrypts every stored key. With a stored hash, only a
     * seed whose hash matches is accepted; any other seed sets the session seed to null and
     * returns false.
     */
    protected static boolean setSeed(Context context, String seed) {
        if (!WalletAccountFacade.initialized) {
            WalletAccountFacade.log("setseed sdk not init");
            return false;
        }
        // A null seed is treated as empty, so the hashing and the comparison below always get a
        // string.
        seed = seed == null ? "" : seed;
        Object storedSeed = SharedPrefs.get(context, "seed", "");
        // An empty stored value also results from an earlier empty seed, because that case stores
        // "" rather than a hash. So after setSeed(""), a later setSeed("abc") still takes this
        // branch, stores the hash of "abc" and encrypts the keys as if no seed had been set.
        if (TextUtils.isEmpty((String) storedSeed)) {
            // First seed: store its hash and encrypt the stored private keys with it
            storedSeed = !TextUtils.isEmpty(seed)
                    ? CryptoUtil.hashSeed(seed) : seed;
            SharedPrefs.put(context, "seed", storedSeed);
            // The session seed is held in plain form. An empty value means keys are kept
            // unencrypted; sealKey, pushTransaction and permExistedWhileAuth all test for this
            // before encrypting or decrypting.
            ChainConfig.getInstance().setSeed(seed);
            List<AccountData> accountDatas = accountStore.loadAccounts(context);
            if (!TextUtils.isEmpty(seed)) {
                for (AccountData accountData : accountDatas) {
                    // Each stored key is encrypted as read and written back one account at a time.
                    // This relies on the keys still being plain, which is what this branch
                    // implies.
                    accountData.setPk(CryptoUtil.encrypt(context, accountData.getPk(), seed));
                    accountStore.updateAccount(context, accountData);
                }
                return true;
            } else {
                WalletAccountFacade.log("setseed true 11");
                return true;
            }
        } else {
            // storedSeed is a non-empty hash here, so an empty or null seed can match only if its
            // hash equals the stored value.
            boolean isEqual = TextUtils.equals(CryptoUtil.hashSeed(seed), (String) storedSeed);
            if (isEqual) {
                ChainConfig.getInstance().setSeed(seed);
                WalletAccountFacade.log("setseed true");
                return true;
            }
            // A wrong seed leaves the session seed null, not empty. Null makes signing paths fail
            // with a seed error, while empty would mean unencrypted keys.
            ChainConfig.getInstance().setSeed(null);
        }
        WalletAccountFacade.log("setseed  false");
        return false;
    }

    /**
     * Only acts when the hash of old matches the stored hash, and returns nothing in either case.
     * On a match, the session seed and the stored hash switch to newSeed, then each stored key is
     * decrypted with old and re-encrypted with newSeed. Unlike setSeed, null values are not turned
     * into empty strings here.
     */
    protected static void changeSeed(Context context, String old, String newSeed) {
        if (!WalletAccountFacade.initialized) {
            return;
        }
        Object storedSeed = SharedPrefs.get(context, "seed", "");
        boolean isEqual = TextUtils.equals(CryptoUtil.hashSeed(old), (String) storedSeed);
        if (isEqual) {
            ChainConfig.getInstance().setSeed(newSeed);
            SharedPrefs.put(context, "seed", CryptoUtil.hashSeed(newSeed));
            List<AccountData> accountDatas = accountStore.loadAccounts(context);
            for (AccountData accountData : accountDatas) {
                // Each key is turned back to plain text with the old seed before the new seed
                // encrypts it. Keys in the store must therefore currently be encrypted under old.
                String pk = CryptoUtil.decrypt(context, accountData.getPk(), old);
                accountData.setPk(CryptoUtil.encrypt(context, pk, newSeed));
                accountStore.updateAccount(context, accountData);
            }
        }
    }

    /**
     * Saves the record as passed. The private key is not run through sealKey here, so the caller
     * decides what form it is stored in.
     */
    protected static void addAccount(Context context, AccountData accountData) {
        if (!WalletAccountFacade.initialized) {
            WalletAccountFacade.log("addAccount  sdk not init");
            return;
        }
        if (accountData == null) {
            WalletAccountFacade.log("addAccount  data null");
            return;
        }
        accountStore.saveAccount(context, accountData);
    }

    protected static void clearAuth(Context context, String account) {
        if (!WalletAccountFacade.initialized) {
            WalletAccountFacade.log("clearAuth sdk not init");
            return;
        }
        // Only the authorization stored for the current network type is cleared.
        accountStore.clearAuth(account, ChainConfig.getInstance().getNetType(context));
    }

    /**
     * Three paths, chosen by the stored account for the current network type. If one exists, the
     * request's perm, actions and selectAll are applied to it and it goes through the permission
     * checks. If the account name is empty, a new key pair is made and the flow goes straight to
     * the wallet, skipping the checks. If a named account is not stored, a keyless record is built
     * and checked. Error paths here call listener without a null check.
     */
    protected static void authorize(final Context context, final AuthorizePerm authorize, final TPListener listener) {
        WalletAccountFacade.log("auth");
        if (!WalletAccountFacade.initialized) {
            WalletAccountFacade.log("auth sdk not init");
            listener.onError(WalletAccountFacade.errorJson("sdk not init").toString());
            return;
        }
        if (authorize == null) {
            WalletAccountFacade.log("authorizePerm null");
            listener.onError(WalletAccountFacade.errorJson("param error").toString());
            return;
        }
        // Stored before any branch so the asynchronous steps below can read and update the same
        // request.
        WalletAccountFacade.authorizePerm = authorize;
        final String account = authorize.getAccount();
        final String perm = authorize.getPerm();
        AccountData accountData = accountStore.loadAccount(context, account, ChainConfig.getInstance().getNetType(context));
        if (accountData != null) {
            WalletAccountFacade.log("auth accountData " + accountData.toString());
            // These values change only the loaded object; the store is written later, in
            // authWithWallet's success callback.
            accountData.setPerm(perm);
            accountData.setActions(authorize.getActions());
            accountData.setSelectAll(authorize.isSelectAll());
        } else if (TextUtils.isEmpty(account)) {
            WalletAccountFacade.log("auth account empty ");
            WalletAccountFacade.generateKey(context, new JsCallback() {
                @Override
                public void onResult(int code, Json data) {
                    // A key-generation failure passes the bridge's own result JSON to the
                    // listener.
                    if (code != 0) {
                        listener.onError(data.toString());
                        return;
                    }
                    AccountData accountData = new AccountData();
                    // The account name stays empty until the wallet's reply supplies it in
                    // authWithWallet.
                    accountData.setAccount("");
                    accountData.setPerm(perm);
                    accountData.setActions(authorize.getActions());
                    accountData.setKey(data.getString("publicKey"));
                    // The private key is sealed before it is kept, so the saved record matches the
                    // form setSeed and pushTransaction expect.
                    accountData.setPk(WalletAccountFacade.sealKey(context, data.getString("privateKey")));
                    accountData.setSelectAll(authorize.isSelectAll());
                    authWithWallet(context, accountData, listener);
                }
            });
            return;
        } else {
            WalletAccountFacade.log("auth account not empty ");
            // This record has no key or private key. checkPermExist cannot succeed for it, because
            // that check needs a stored account, so it leads to key generation.
            accountData = new AccountData();
            accountData.setAccount(account);
            accountData.setPerm(perm);
            accountData.setSelectAll(authorize.isSelectAll());
            accountData.setActions(authorize.getActions());
        }
        WalletAccountFacade.checkPermWhileAuth(context, accountData, listener);
    }

    /**
     * Persists the network type and server, then sends blockChainId, httpServer and chainId to the
     * JavaScript side. The bridge's reply is ignored. The IDs are read only after both setters
     * have run.
     */
    protected static void updateChainConfig(Context context, NetTypeEnum netType, String httpServer) {
        if (!WalletAccountFacade.initialized) {
            return;
        }
        ChainConfig.getInstance().setNetType(context, netType);
        ChainConfig.getInstance().setHttpServer(context, httpServer);
        Json json = new Json("{}");
        json.putInt("blockChainId", ChainConfig.getInstance().getBlockchainId(context));
        json.putString("httpServer", httpServer);
        json.putString("chainId", ChainConfig.getInstance().getChainId(context));
        JSBrige.getInstance().callJS("updateEosBaseConfig", json, new JsCallback() {
            @Override
            public void onResult(int code, Json data) {

            }
        });
    }

    /**
     * Fails with "seed error" when the session seed is null, for example after a rejected setSeed.
     * With a non-empty seed, the stored key is decrypted and written onto the passed AccountData,
     * so that object keeps the plain key afterwards; this method does not save it back. With an
     * empty seed, the key is used as stored.
     */
    protected static void pushTransaction(final Context context, final Transaction transaction, AccountData account, final TPListener listener) {
        if (!WalletAccountFacade.initialized) {
            WalletAccountFacade.log("pushTx sdk not init");
            listener.onError(WalletAccountFacade.errorJson("sdk not init").toString());
            return;
        }
        // The actions are wrapped in JSON before the seed check, but they are only used after it
        // passes.
        Json actionData = new Json(transaction.getActions());
        String seed = ChainConfig.getInstance().getSeed();
        if (seed == null) {
            WalletAccountFacade.log("pushTx seed null");
            listener.onError(WalletAccountFacade.errorJson("seed error").toString());
            return;
        }
        WalletAccountFacade.log("pushTx seed 11 " + seed);
        if (!TextUtils.isEmpty(seed)) {
            String pk = CryptoUtil.decrypt(context, account.getPk(), seed);
            account.setPk(pk);
        }
        WalletAccountFacade.pushActions(context, actionData, account, new JsCallback() {
            @Override
            public void onResult(int code, Json data) {
                if (listener == null) {
                    return;
                }
                WalletAccountFacade.log("pushTx pushActions " + data.toString() + " transaction " + new Json(transaction));
                if (code == 0) {
                    // Both outcomes get the same result JSON from buildTxResult; only the listener
                    // method and its result field differ.
                    listener.onSuccess(buildTxResult(account, transaction, code, data));
                } else {
                    listener.onError(buildTxResult(account, transaction, code, data));
                }
            }
        });
    }

    /**
     * Signs first, then posts the signed JSON through ResourceApi. The callback gets code 0 with
     * the server reply, code -1 with an error object built from the exception message if the post
     * fails, or code -1 with the signer's own data if signing fails. No other code is produced
     * here.
     */
    private static void pushActions(final Context context, Json actionData,
                                    AccountData account, final JsCallback callback) {

        TransactionSigner.getInstance().start(context, actionData, account, new TransactionSigner.SignCallback() {
            @Override
            public void onSuccess(Json data) {
                WalletAccountFacade.log("pushActions sign " + data.toString());
                ResourceApi.postSignedActions(context, data.toString())
                        .subscribe(new Consumer<Json>() {
                            // A helper that accept calls; the Consumer interface requires only
                            // accept.
                            public void handleSuccess(Json postData) {
                                callback.onResult(0, postData);
                            }

                            public void accept(Json postData) {
                                handleSuccess(postData);
                            }
                        }, new Consumer<Throwable>() {
                            public void handleError(Throwable throwable) {
                                callback.onResult(-1, WalletAccountFacade.errorJson(throwable.getMessage()));
                            }

                            public void accept(Throwable throwable) {
                                handleError(throwable);
                            }
                        });
            }

            @Override
            public void onError(Json data) {
                callback.onResult(-1, data);
            }
        });
    }

    /**
     * Routes on the result of checkPermExist. A success means the stored account's key is listed
     * under the permission, so the existed path runs. Any error leads to generating a new key,
     * including empty input, a missing permission and a failed fetch.
     */
    private static void checkPermWhileAuth(final Context context, final AccountData data,
                                           final TPListener listener) {
        if (!WalletAccountFacade.initialized) {
            WalletAccountFacade.log("checkPermWhileAuth sdk not init ");
            listener.onError(WalletAccountFacade.errorJson("sdk not init").toString());
            return;
        }
        WalletAccountFacade.checkPermExist(context, data.getAccount(), data.getPerm(), new TPListener() {
            @Override
            public void onSuccess(String desc) {
                WalletAccountFacade.log("checkPermWhileAuth " + data.getAccount() + " perm " + data.getPerm() + " existed");
                WalletAccountFacade.permExistedWhileAuth(context, data, listener);
            }

            // checkPermExist and onPermDataForExisted only ever call onSuccess or onError, so this
            // is never reached.
            public void onCancel(String desc) {
            }

            @Override
            public void onError(String desc) {
                WalletAccountFacade.log("checkPermWhileAuth " + data.getAccount() + " perm " + data.getPerm() + "not existed");
                WalletAccountFacade.permNotExistedWhileAuth(context, data, listener);
            }
        });
    }

    /**
     * Marks the permission as missing, then makes a new key pair. The public key and the sealed
     * private key are put on the record before the wallet request, so after a successful reply the
     * saved account holds the new key.
     */
    private static void permNotExistedWhileAuth(final Context context, final AccountData data, final TPListener listener) {
        WalletAccountFacade.log("permNotExistedWhileAuth");
        data.setPermExisted(false);
        WalletAccountFacade.generateKey(context, new JsCallback() {
            @Override
            public void onResult(int code, Json result) {
                WalletAccountFacade.log("permNotExistedWhileAuth generate key " + result.toString());
                if (code != 0) {
                    listener.onError(result.toString());
                    return;
                }
                data.setKey(result.getString("publicKey"));
                data.setPk(WalletAccountFacade.sealKey(context, result.getString("privateKey")));
                WalletAccountFacade.authWithWallet(context, data, listener);
            }
        });
    }

    /**
     * When every requested action is already linked to the permission, the request is answered by
     * signing a message locally with the stored key, with no trip to the wallet. Any link-check
     * error, including active or owner permissions, falls back to authWithWallet. This path is
     * reached only after checkPermExist found the stored account, so data.getPk() is the stored
     * key.
     */
    private static void permExistedWhileAuth(final Context context, final AccountData data,
                                             final TPListener listener) {
        if (!WalletAccountFacade.initialized) {
            WalletAccountFacade.log("permExistedWhileAuth sdk not init ");
            listener.onError(WalletAccountFacade.errorJson("sdk not init").toString());
            return;
        }
        data.setPermExisted(true);
        WalletAccountFacade.checkPermLinkAction(context, data.getAccount(), data.getPerm(), data.getActions(),
                new TPListener() {
                    @Override
                    public void onSuccess(String desc) {
                        WalletAccountFacade.log("permExistedWhileAuth isPermLinkAction success "
                                + data.getAccount() + " perm " + data.getPerm());
                        // Taken once and reused in the reply, so the signed message and the
                        // reported timestamp agree.
                        final long timestamp = TimeUtils.now();
                        // The message is the timestamp, account name, action ID and a fixed
                        // reference string joined with no separators. For example, timestamp 1000,
                        // account acct1 and action ID 7 give "1000acct17" followed by the
                        // reference string.
                        final String message = timestamp + data.getAccount() + WalletAccountFacade.authorizePerm.getActionId() + "DrataRo";
                        final Json jsonObject = new Json("{}");
                        jsonObject.putInt("blockChainId", ChainConfig.getInstance().getBlockchainId(context));
                        jsonObject.putString("data", message);
                        jsonObject.putBoolean("isHash", false);
                        String seed = ChainConfig.getInstance().getSeed();
                        // A null session seed returns the request JSON with result 0 instead of an
                        // error object.
                        if (seed == null) {
                            WalletAccountFacade.log("permExistedWhileAuth isPermLinkAction success seed error  ");
                            Json jsonError = new Json(WalletAccountFacade.authorizePerm);
                            jsonError.putInt("result", 0);
                            listener.onError(jsonError.toString());
                            return;
                        }
                        WalletAccountFacade.log("permExistedWhileAuth isPermLinkAction success seed " + seed);
                        if (!TextUtils.isEmpty(seed)) {
                            String pk = CryptoUtil.decrypt(context, data.getPk(), seed);
                            // The decrypted key replaces the sealed one on this in-memory record
                            // only.
                            data.setPk(pk);
                        }
                        jsonObject.putString("privateKey", data.getPk());
                        JSBrige.getInstance().callJS("arbitrarySignature", jsonObject, new JsCallback() {
                            @Override
                            public void onResult(int code, Json result) {
                                // The reply is built from the shared request as it is now, with
                                // the signature details added on success. result is 1 on success
                                // and 0 on failure.
                                Json authData = new Json(WalletAccountFacade.authorizePerm);
                                WalletAccountFacade.log("permExistedWhileAuth isPermLinkAction success authData " + authData.toString() + " signature result" + result);
                                if (code == 0) {
                                    // A missing signature field becomes an empty string rather
                                    // than an error.
                                    authData.putString("sign", result.getString("signature", ""));
                                    authData.putString("wallet", WalletAccountFacade.authorizePerm.getAccount());
                                    authData.putString("ref", "DrataRo");
                                    authData.putLong("timestamp", timestamp);
                                    authData.putString("publickey", data.getKey());
                                    authData.putString("permissions", WalletAccountFacade.authorizePerm.getPerm());
                                    authData.putInt("result", 1);
                                    listener.onSuccess(authData.toString());
                                } else {
                                    authData.putInt("result", 0);
                                    listener.onError(authData.toString());
                                }
                            }
                        });
                    }

                    public void onCancel(String desc) {
                    }

                    @Override
                    public void onError(String desc) {
                        WalletAccountFacade.log("permExistedWhileAuth isPermLinkAction fail ");
                        // Also reached for active or owner permissions, missing or empty action
                        // lists and failed fetches, because checkPermLinkAction reports all of
                        // these through onError.
                        WalletAccountFacade.authWithWallet(context, data, listener);
                    }

                });
    }

    /**
     * Copies the record into the shared request and sends it to the wallet. On success, the
     * account name in the reply is stored on the record and the record is saved. Cancel and error
     * are passed on unchanged. Unlike the init check above it, each callback skips a null
     * listener.
     */
    private static void authWithWallet(final Context context, final AccountData data,
                                       final TPListener listener) {
        if (!WalletAccountFacade.initialized) {
            WalletAccountFacade.log("authWithWallet sdk not init");
            listener.onError(WalletAccountFacade.errorJson("sdk not init").toString());
            return;
        }
        if (WalletAccountFacade.authorizePerm == null) {
            WalletAccountFacade.log("authWithWallet mAuthorizePerm null");
            if (listener != null) {
                listener.onError(WalletAccountFacade.errorJson("param error").toString());
            }
            return;
        }
        WalletAccountFacade.authorizePerm.setAccount(data.getAccount());
        WalletAccountFacade.authorizePerm.setPerm(data.getPerm());
        WalletAccountFacade.authorizePerm.setActions(data.getActions());
        WalletAccountFacade.authorizePerm.setPublicKey(data.getKey());
        WalletAccountFacade.authorizePerm.setBlockchain(ChainConfig.getInstance().getBlockchain(context));
        WalletAccountFacade.authorizePerm.setSelectAll(data.isSelectAll());
        // The permission lookup URL is the configured server with a fixed path added.
        WalletAccountFacade.authorizePerm.setPluginUrl(ChainConfig.getInstance().getHttpServer(context) + "/v1/info/get_permission");
        WalletAccountFacade.authorizePerm.setPermExisted(data.isPermExisted());
        // The network type is stamped on the record so loadAccount, getAccounts and findAccount
        // find it under the current network after it is saved.
        data.setNetType(ChainConfig.getInstance().getNetType(context));
        // For active or owner, the request carries no public key or actions, and the record is
        // blanked. For example, a perm of "active" is saved with key "" and pk "", so no local key
        // is kept for it.
        if (WalletAccountFacade.isActiveOrOwner(WalletAccountFacade.authorizePerm.getPerm())) {
            WalletAccountFacade.authorizePerm.setPublicKey("");
            WalletAccountFacade.authorizePerm.setActions(new ArrayList<>());
            data.setPk("");
            data.setKey("");
        }
        WalletAccountFacade.log("authWithWallet mAuthorizePerm value" + new Json(WalletAccountFacade.authorizePerm).toString());
        WalletBridge.getInstance().sendAuth(context, new Json(WalletAccountFacade.authorizePerm).toString(), new TPListener() {
            @Override
            public void onSuccess(String desc) {
                WalletAccountFacade.log("authWithWallet  success" + desc);
                // Drops cached permission data stored under the account name the record holds at
                // this point.
                PermStore.getInstance().removePermissions(context, data.getAccount());
                Json json = new Json(desc);
                // "wallet" is preferred, and "account" is used only when "wallet" is absent.
                String account = json.getString("wallet", json.getString("account"));
                data.setAccount(account);
                accountStore.saveAccount(context, data);
                if (listener != null) {
                    listener.onSuccess(desc);
                }
            }

            @Override
            public void onCancel(String desc) {
                if (listener != null) {
                    listener.onCancel(desc);
                }
            }

            @Override
            public void onError(String desc) {
                if (listener != null) {
                    listener.onError(desc);
                }
            }
        });
    }

    /**
     * Returns the names of stored accounts for the current network type, in store order. Before
     * init it returns a new empty list.
     */
    protected static List<String> getAccounts(Context context) {
        if (!WalletAccountFacade.initialized) {
            WalletAccountFacade.log("getAccounts  sdk not init");
            return new ArrayList<>();
        }
        List<AccountData> value = accountStore.loadAccounts(context);
        WalletAccountFacade.log("getAccounts  values " + (new Json(value)).toString());
        List<String> accountNames = new ArrayList<>();
        for (AccountData data : value) {
            if (data.getNetType() == ChainConfig.getInstance().getNetType(context)) {
                accountNames.add(data.getAccount());
            }
        }
        return accountNames;
    }

    /**
     * Returns the first stored account that matches both the name and the current network type. It
     * returns null before init, for an empty name, or when nothing matches.
     */
    protected static AccountData findAccount(Context context, String account) {
        if (!WalletAccountFacade.initialized) {
            WalletAccountFacade.log("getAccount  sdk not init");
        } else if (!TextUtils.isEmpty(account)) {
            List<AccountData> datas = accountStore.loadAccounts(context);
            for (AccountData data : datas) {
                if (TextUtils.equals(data.getAccount(), account)
                        && data.getNetType() == ChainConfig.getInstance().getNetType(context)) {
                    WalletAccountFacade.log("getAccount  value" + new Json(data).toString());
                    return data;
                }
            }
            return null;
        } else {
            WalletAccountFacade.log("getAccount  account empty");
        }
        return null;
    }

    /**
     * Succeeds only when the permission exists for the account and the locally stored account's
     * key is one of that permission's keys. Cached data is used when present. Otherwise the
     * permissions are fetched and, through needSave true, cached. An empty account or perm fails
     * with "perm not existed" before any lookup.
     */
    protected static void checkPermExist(final Context context, final String account,
                                         final String perm, final TPListener listener) {
        if (!WalletAccountFacade.initialized) {
            WalletAccountFacade.log("isPermExist sdk not init ");
            listener.onError(WalletAccountFacade.errorJson("sdk not init").toString());
            return;
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(perm)) {
            WalletAccountFacade.log("isPermExist account or perm not existed " + account + " " + perm);
            if (listener != null) {
                listener.onError(WalletAccountFacade.errorJson("perm not existed").toString());
            }
            return;
        }
        String permData = PermStore.getInstance().getPermissions(context, account);
        if (TextUtils.isEmpty(permData)) {
            ChainConfig.getInstance().getHttpServer(context);
            Json parms = new Json("{}");
            parms.putString("account_name", account);
            ResourceApi.fetchPermissions(context, parms.toString())
                    .subscribe(new Consumer<Json>() {
                        public void handleSuccess(Json data) {
                            // The permissions array is passed on as a JSON string. A missing array
                            // becomes "[]", which matches nothing and ends in "perm not existed".
                            WalletAccountFacade.onPermDataForExisted(context, account, perm, data.getArray("permissions", "[]").toString(), true, listener);
                        }

                        public void accept(Json data) {
                            handleSuccess(data);
                        }
                    }, new Consumer<Throwable>() {
                        public void handleError(Throwable throwable) {
                            listener.onError(WalletAccountFacade.errorJson("get perm info error").toString());
                        }

                        public void accept(Throwable throwable) {
                            handleError(throwable);
                        }
                    });
        } else {
            WalletAccountFacade.onPermDataForExisted(context, account, perm, permData, false, listener);
        }
    }

    /**
     * The first permission whose name equals perm decides the result: success if the stored
     * account's key is among its keys, otherwise an error. No match, or no stored account, is also
     * an error. For example, a permission "trade" with keys K1 and K2 succeeds only if the stored
     * account's key is K1 or K2.
     */
    private static void onPermDataForExisted(Context context, String account, String perm,
                                             String respData, boolean needSave, TPListener listener) {
        AccountData accountData = accountStore.loadAccount(context, account, ChainConfig.getInstance().getNetType(context));

        Gson gson = new Gson();
        List<Permission> permissions = gson.fromJson(respData, new TypeToken<List<Permission>>() {
        }.getType());
        // Only freshly fetched data is saved; data taken from the cache is passed with needSave
        // false.
        if (needSave) {
            PermStore.getInstance().savePermissions(context, account, respData);
        }
        for (Permission permission : permissions) {
            if (TextUtils.equals(permission.getPermName(), perm)) {
                if (accountData != null) {
                    List<Permission.Key> keys = permission.getRequiredAuth().getKeys();
                    for (Permission.Key key : keys) {
                        if (TextUtils.equals(key.getKey(), accountData.getKey())) {
                            WalletAccountFacade.log("onGetPermDataWhenGetExisted permexisted " + account + " " + perm);
                            listener.onSuccess("");
                            return;
                        }
                    }
                }
                WalletAccountFacade.log("onGetPermDataWhenGetExisted not permexisted " + account + " " + perm);
                listener.onError(WalletAccountFacade.errorJson("perm not existed").toString());
                return;
            }
        }
        WalletAccountFacade.log("onGetPermDataWhenGetExisted not  ssd permexisted " + account + " " + perm);
        listener.onError(WalletAccountFacade.errorJson("perm not existed").toString());
    }

    /**
     * Succeeds only when every requested action is linked to the permission and none targets a
     * system contract. Missing input or an empty action list is a parameter error. Active and
     * owner always report an error with an empty message, which sends the authorize flow to the
     * wallet.
     */
    protected static void checkPermLinkAction(final Context context, final String account, final String perm,
                                              final List<LinkAction> linkActions, final TPListener listener) {
        if (!WalletAccountFacade.initialized) {
            WalletAccountFacade.log("isPermLinkAction sdk not init ");
            listener.onError(WalletAccountFacade.errorJson("sdk not init").toString());
            return;
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(perm) || linkActions == null
                || linkActions.size() == 0) {
            WalletAccountFacade.log("isPermLinkAction param error ");
            if (listener != null) {
                listener.onError(WalletAccountFacade.errorJson("param error ").toString());
            }
            return;
        }
        if (WalletAccountFacade.isActiveOrOwner(perm)) {
            WalletAccountFacade.log("isPermLinkAction isActiveOrOwner " + perm);
            if (listener != null) {
                listener.onError("");
            }
            return;
        }
        String permData = PermStore.getInstance().getPermissions(context, account);
        if (TextUtils.isEmpty(permData)) {
            Json parms = new Json("{}");
            parms.putString("account_name", account);
            ResourceApi.fetchPermissions(context, parms.toString())
                    .subscribe(new Consumer<Json>() {
                        public void handleSuccess(Json data) {
                            String respData = data.getArray("permissions", "[]").toString();
                            WalletAccountFacade.onPermDataForLink(context, account, perm, respData, linkActions, listener);
                        }

                        public void accept(Json data) {
                            handleSuccess(data);
                        }
                    }, new Consumer<Throwable>() {
                        public void handleError(Throwable throwable) {
                            listener.onError(WalletAccountFacade.errorJson("get perm info error").toString());
                        }

                        public void accept(Throwable throwable) {
                            handleError(throwable);
                        }
                    });
        } else {
            WalletAccountFacade.onPermDataForLink(context, account, perm, permData, linkActions, listener);
        }
    }

    /**
     * Sets a link flag on each requested action, then succeeds only if all are set. The data is
     * saved on every call, even when it came from the cache. If no permission has this name, or
     * the account is not stored, the flags keep whatever value they had when passed in. The loop
     * does not stop at a match, so a later permission with the same name would set the flags
     * again.
     */
    private static void onPermDataForLink(final Context context, final String account, final String perm,
                                          String respData, List<LinkAction> linkActions, final TPListener listener) {
        AccountData accountData = null;

        Gson gson = new Gson();
        List<Permission> permissions = gson.fromJson(respData, new TypeToken<List<Permission>>() {
        }.getType());
        PermStore.getInstance().savePermissions(context, account, respData);
        accountData = accountStore.loadAccount(context, account, ChainConfig.getInstance().getNetType(context));
        boolean isActionListLink = true;
        for (Permission permission : permissions) {
            if (TextUtils.equals(permission.getPermName(), perm)) {
                if (accountData != null) {
                    List<LinkAction> storeAction = permission.getLinkActions();
                    for (LinkAction action : linkActions) {
                        boolean isLink = false;
                        for (LinkAction storeLinkAction : storeAction) {
                            // Actions are compared with LinkAction.equals. An action on a system
                            // contract is never counted as linked. For example, a request with one
                            // action on eosio.token always ends in onError and a wallet request.
                            if (action.equals(storeLinkAction) && !WalletAccountFacade.isSystemContract(action)) {
                                isLink = true;
                                action.setLink(true);
                                break;
                            }
                        }
                        if (!isLink) {
                            action.setLink(false);
                        }
                    }
                }
            }
        }
        // One unlinked action is enough to fail the whole list.
        for (LinkAction action : linkActions) {
            if (!action.isLink()) {
                isActionListLink = false;
                break;
            }
        }
        if (listener != null) {
            if (!isActionListLink) {
                WalletAccountFacade.log("onGetPermDataWhenGetLink isActionLink false"
                        + (new Json(linkActions)).toString());
                listener.onError("");
            } else {
                WalletAccountFacade.log("onGetPermDataWhenGetLink isActionLink true"
                        + (new Json(linkActions)).toString());
                listener.onSuccess("");
            }
        }
    }

    /**
     * An exact, case-sensitive match against the two contract names.
     */
    private static boolean isSystemContract(LinkAction action) {
        return TextUtils.equals(action.getContract(), "eosio.token") || TextUtils.equals(action.getContract(), "eosio");
    }

    /**
     * The bridge replies with publicKey and privateKey fields, which every caller reads. Before
     * init, the callback gets -1 with an error object and the bridge is not called.
     */
    private static void generateKey(Context context, JsCallback callback) {
        if (!WalletAccountFacade.initialized) {
            WalletAccountFacade.log("generateKey  sdk not init");
            callback.onResult(-1, WalletAccountFacade.errorJson("sdk not init"));
            return;
        }
        Json postData = new Json("{}");
        postData.putInt("blockChainId", ChainConfig.getInstance().getBlockchainId(context));
        JSBrige.getInstance().callJS("generateEosBaseKey", postData, callback);
    }

    /**
     * An exact, case-sensitive match, so "Active" counts as a custom permission.
     */
    private static boolean isActiveOrOwner(String perm) {
        return TextUtils.equals(perm, "active") || TextUtils.equals(perm, "owner");
    }

    /**
     * Active and owner succeed at once, with no fetch. For any other permission, data is always
     * fetched without reading the cache, then cached, and the check succeeds if a permission with
     * that name exists, whatever its keys.
     */
    protected static void checkPermAddToAccount(final Context context, final String account,
                                                final String perm, final TPListener listener) {
        if (!WalletAccountFacade.initialized) {
            WalletAccountFacade.log("isPermAddToAccount  sdk not init");
            listener.onError(WalletAccountFacade.errorJson("sdk not init").toString());
            return;
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(perm)) {
            WalletAccountFacade.log("isPermAddToAccount  account or perm null");
            if (listener != null) {
                listener.onError(WalletAccountFacade.errorJson("perm not existed").toString());
            }
            return;
        }
        if (WalletAccountFacade.isActiveOrOwner(perm)) {
            WalletAccountFacade.log("isPermAddToAccount isActivityOrOwner " + perm);
            if (listener != null) {
                listener.onSuccess("");
            }
            return;
        }
        Json parms = new Json("{}");
        parms.putString("account_name", account);
        ResourceApi.fetchPermissions(context, parms.toString())
                .subscribe(new Consumer<Json>() {
                    public void handleSuccess(Json data) {
                        String respData = data.getArray("permissions", "[]").toString();
                        WalletAccountFacade.onPermDataForAdd(context, account, perm, respData, true, listener);
                    }

                    public void accept(Json data) {
                        handleSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    public void handleError(Throwable throwable) {
                        listener.onError(WalletAccountFacade.errorJson("get perm info error").toString());
                    }

                    public void accept(Throwable throwable) {
                        handleError(throwable);
                    }
                });
    }

    /**
     * Only the permission name is compared; keys and linked actions are not looked at.
     */
    private static void onPermDataForAdd(Context context, String account, String perm, String respData,
                                         boolean needSave, TPListener listener) {
        Gson gson = new Gson();
        List<Permission> permissions = gson.fromJson(respData, new TypeToken<List<Permission>>() {
        }.getType());
        if (needSave) {
            PermStore.getInstance().savePermissions(context, account, respData);
        }
        for (Permission permission : permissions) {
            if (TextUtils.equals(permission.getPermName(), perm)) {
                WalletAccountFacade.log("onGetPermDataWhenCheckAdd perm " + perm + " add to " + account);
                listener.onSuccess("");
                return;
            }
        }
        WalletAccountFacade.log("onGetPermDataWhenCheckAdd perm " + perm + " not add to " + account);
        listener.onError(WalletAccountFacade.errorJson("perm not existed").toString());
    }

    /**
     * Code 0 gives txID from transaction_id, or else tx_hash, or else "", plus the processed
     * object and "Success". Code -1 puts the error JSON text in message, and any other code gives
     * "Cancel". result is 1 for code 0 and 2 otherwise. The perm is split on "|", so
     * "active|owner" becomes ["active","owner"], while an empty perm passes a null array.
     */
    private static String buildTxResult(AccountData data, Transaction transaction, int code, Json result) {
        Json resultData = new Json("{}");
        if (code == 0) {
            resultData.putString("txID", result.getString("transaction_id",
                    result.getString("tx_hash", "")));
            resultData.put("processed", result.getObject("processed", "{}"));
            resultData.putString("message", "Success");
        } else if (code == -1) {
            resultData.putString("message", result.toString());
        } else {
            resultData.putString("message", "Cancel");

        }
        resultData.putString("ref", "DrataRo");
        resultData.putString("wallet", data.getAccount());
        resultData.putString("publickey", data.getKey());
        String perm = data.getPerm();
        String[] permissions = null;
        if (!TextUtils.isEmpty(perm)) {
            permissions = perm.split("\\|");
        }
        resultData.put("permissions", new Json(permissions));
        resultData.putString("action", transaction.getAction());
        resultData.putString("actionId", transaction.getActionId());
        resultData.putInt("result", code == 0 ? 1 : 2);
        return resultData.toString();
    }

    /**
     * Returns the app's label from its resource ID. Any exception, such as a label that is not a
     * string resource and so has ID 0, gives null.
     */
    private static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The error shape used throughout: {"error": message}. Most callers turn it into a string
     * before passing it to a listener.
     */
    protected static Json errorJson(String error) {
        Json json = new Json("{}");
        json.putString("error", error);
        return json;
    }

    /**
     * A key made here is stored the way every reader takes it: encrypted once a non-empty session
     * seed is set, as given otherwise.
     */
    private static String sealKey(Context context, String pk) {
        String seed = ChainConfig.getInstance().getSeed();
        return TextUtils.isEmpty(seed) ? pk : CryptoUtil.encrypt(context, pk, seed);
    }

    // Debug logging is disabled.
    private static void log(String data) {
    }

}
