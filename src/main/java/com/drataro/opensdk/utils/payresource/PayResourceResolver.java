/*
 * Picks the account that should sign and pay resources for a batch of push actions, or returns an
 * empty string when none applies. getSigner loads a JSON config cached in SharedPrefs and asks
 * fetchConfig to download it when it is absent. It then runs each action through signerForAction:
 * blacklists reject first, then the contract whitelist applies, then the recipient whitelist for
 * transfers, and finally the default signer. The default signer is only returned while the chain's
 * flag, set by enableTpResource and cleared by disableTpResource, equals 1.
 */
package com.drataro.opensdk.utils.payresource;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.drataro.opensdk.innerwallet.model.PushAction;
import com.drataro.opensdk.net.api.ResourceApi;
import com.drataro.opensdk.net.custom.Json;
import com.drataro.opensdk.utils.SharedPrefs;

import java.util.List;

public class PayResourceResolver {

    /**
     * Falls back to the config's default signer; a chain whose flag is not 1 gets an empty string,
     * which makes getSigner reject the batch.
     */
    private static String defaultSigner(Context context, DappResourceConfig config, String chain) {
        if (!isTpResourceEnabled(context, chain) || !isAvailable()) {
            return "";
        }
        return config.getDefaultSignerAccount();
    }

    private static String signerForAction(Context context, DappResourceConfig config, String chain, PushAction action) {
        String account = action.getAccount();
        String name = action.getName();
        // A transfer whose data to value is in the recipient blacklist gets no signer, whatever
        // the contract lists say.
        if (TextUtils.equals(action.getName(), "transfer") && isInToBlacklist(config, (String) action.getData().get("to"))) {
            return "";
        }
        if (isInBlackList(config, account, name)) {
            return "";
        }
        return signerFromWhiteList(context, config, chain, action);
    }

    /**
     * Matches toAddress against recipient entries. The contracts list is compared with action,
     * which the one caller fills with the action's contract account, and an empty or null list
     * matches any contract. Without a match it returns the default signer.
     */
    private static String signerForWhitelist(Context context, DappResourceConfig config, String chain, String action, String toAddress) {
        for (DappResourceConfig.ToWhitelistBean toWhitelistBean : config.getToWhitelist()) {
            if (TextUtils.equals(toWhitelistBean.getAccount(), toAddress)) {
                List<String> contracts = toWhitelistBean.getContracts();
                if (contracts == null || contracts.size() == 0) {
                    return toWhitelistBean.getSignerAccount();
                }
                for (String s : contracts) {
                    if (TextUtils.equals(action, s)) {
                        return toWhitelistBean.getSignerAccount();
                    }
                }
            }
        }
        return defaultSigner(context, config, chain);
    }

    public static String getSigner(Context context, String chain, List<PushAction> actionList) {
        DappResourceConfig config;
        String result = "";
        // With no stored config this call returns an empty string and only starts a download; a
        // later call reads what fetchConfig saved.
        String configString = (String) SharedPrefs.get(context, "dappResourceConfig", "");
        if (TextUtils.isEmpty(configString)) {
            fetchConfig(context);
            return result;
        } else {
            try {
                config = (DappResourceConfig) new Gson().fromJson(configString, new com.google.gson.reflect.TypeToken<DappResourceConfig>() {
                }.getType());
                if (config == null) {
                    return result;
                }
            } catch (Exception e) {
                return result;
            }
        }
        // Every action must resolve to the same non-empty signer. For actions resolving to a and a
        // the result is a, but a then b, or any empty signer, gives an empty string. An empty
        // action list also returns an empty string.
        boolean started = false;
        for (PushAction action : actionList) {
            // An action authorized by more than one permission ends the search with no signer.
            if (action.getAuthorization().size() > 1) {
                result = "";
                break;
            }
            String signer = signerForAction(context, config, chain, action);
            if (TextUtils.isEmpty(signer)) {
                result = "";
                break;
            } else if (!started) {
                started = true;
                result = signer;
            } else if (!TextUtils.equals(result, signer)) {
                result = "";
                break;
            }
        }
        return result;
    }

    public static void fetchConfig(final Context context) {
        ResourceApi.getInstance().fetchDappResourceConfig(new io.reactivex.functions.Consumer() {
            public void onSuccess(Json it) {
                // A response without data stores {}, which parses to a config with null lists and
                // no default signer. Because that stored string is not empty, no new fetch is
                // triggered.
                Json config = it.getObject("data", "{}");
                SharedPrefs.put(context, "dappResourceConfig", config.toString());
            }

            @Override
            public void accept(Object o) {
                onSuccess((Json) o);
            }
        }, new io.reactivex.functions.Consumer() {
            // errors are ignored; the next lookup without a stored config fetches again
            public void onError(Throwable it) {
            }

            @Override
            public void accept(Object o) {
                onError((Throwable) o);
            }
        });
    }

    public static boolean isAvailable() {
        return true;
    }

    public static boolean isTpResourceEnabled(Context context, String chain) {
        // The key is the chain plus _useTPResource, so chain abc reads abc_useTPResource; a
        // missing value counts as 0, meaning disabled.
        return ((Integer) SharedPrefs.get(context, chain + "_useTPResource", Integer.valueOf(0))).intValue() == 1;
    }

    private static boolean isInToBlacklist(DappResourceConfig config, String account) {
        List<String> toBlacklist = config.getToBlacklist();
        if (toBlacklist == null || toBlacklist.size() == 0) {
            return false;
        }
        return toBlacklist.contains(account);
    }

    /**
     * Matches the contract account. Unlike the whitelist, an entry with an empty action list
     * blocks nothing, since no name can match it.
     */
    private static boolean isInBlackList(DappResourceConfig config, String account, String name) {
        for (DappBean action : config.getBlackList()) {
            if (TextUtils.equals(action.getAccount(), account)) {
                // An entry without an action list covers every action of that contract.
                if (action.getActions() == null) {
                    return true;
                }
                for (String actionName : action.getActions()) {
                    if (TextUtils.equals(name, actionName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static String signerFromWhiteList(Context context, DappResourceConfig config, String chain, PushAction action) {
        String account = action.getAccount();
        String actionName = action.getName();
        List<DappBean> whiteLists = config.getWhiteList();
        // Without a contract whitelist a transfer still goes to the recipient whitelist below.
        if ((whiteLists == null || whiteLists.size() == 0) && !TextUtils.equals(actionName, "transfer")) {
            return defaultSigner(context, config, chain);
        }
        for (DappBean whitelist : whiteLists) {
            if (TextUtils.equals(whitelist.getAccount(), account)) {
                List<String> whiteActions = whitelist.getActions();
                // An entry with no action names covers every action of that contract.
                if (whiteActions == null || whiteActions.size() == 0) {
                    return whitelist.getSignerAccount();
                }
                for (String name : whiteActions) {
                    if (TextUtils.equals(actionName, name)) {
                        return whitelist.getSignerAccount();
                    }
                }
            }
        }
        // Transfers not matched by contract entries are checked by recipient; an empty result
        // still falls back to the default signer below.
        if (TextUtils.equals(actionName, "transfer")) {
            String fromWhite = signerForWhitelist(context, config, chain, action.getAccount(), (String) action.getData().get("to"));
            if (!TextUtils.isEmpty(fromWhite)) {
                return fromWhite;
            }
        }
        return defaultSigner(context, config, chain);
    }

    public static void enableTpResource(Context context, String chain) {
        SharedPrefs.put(context, chain + "_useTPResource", Integer.valueOf(1));
    }

    public static void disableTpResource(Context context, String chain) {
        SharedPrefs.put(context, chain + "_useTPResource", Integer.valueOf(0));
    }
}
