/*
 * Models the pay-resource config that the resolver parses from stored JSON: contract blacklist and
 * whitelist entries, a recipient blacklist and whitelist, and a default signer. Each list getter
 * returns a fresh empty list when its field is null, so callers can loop without null checks. That
 * empty list is not stored, so adding to it does not change the config.
 */
package com.drataro.opensdk.utils.payresource;

import com.google.gson.annotations.SerializedName;
import com.drataro.opensdk.NoProguardBase;

import java.util.ArrayList;
import java.util.List;

public class DappResourceConfig implements NoProguardBase {

    /**
     * The JSON keys differ from the field names and the annotations bind them, so a field can be
     * renamed without changing parsing, but a key change breaks it.
     */
    @SerializedName(value = "contract_black_list")
    private List<DappBean> blackList;
    @SerializedName(value = "default_signer")
    private String defaultSignerAccount;
    @SerializedName(value = "to_black_list")
    private List<String> toBlacklist;
    @SerializedName(value = "to_white_list")
    private List<ToWhitelistBean> toWhitelist;
    @SerializedName(value = "contract_white_list")
    private List<DappBean> whiteList;

    public List<DappBean> getBlackList() {
        if (blackList == null) {
            return new ArrayList<DappBean>();
        }
        return blackList;
    }

    public String getDefaultSignerAccount() {
        return defaultSignerAccount;
    }

    public List<String> getToBlacklist() {
        if (toBlacklist == null) {
            return new ArrayList<String>();
        }
        return toBlacklist;
    }

    public List<ToWhitelistBean> getToWhitelist() {
        if (toWhitelist == null) {
            return new ArrayList<ToWhitelistBean>();
        }
        return toWhitelist;
    }

    public List<DappBean> getWhiteList() {
        if (whiteList == null) {
            return new ArrayList<DappBean>();
        }
        return whiteList;
    }

    public void setBlackList(List<DappBean> blackList) {
        this.blackList = blackList;
    }

    public void setDefaultSignerAccount(String defaultSignerAccount) {
        this.defaultSignerAccount = defaultSignerAccount;
    }

    public void setToBlacklist(List<String> toBlacklist) {
        this.toBlacklist = toBlacklist;
    }

    public void setToWhitelist(List<ToWhitelistBean> toWhitelist) {
        this.toWhitelist = toWhitelist;
    }

    public void setWhiteList(List<DappBean> whiteList) {
        this.whiteList = whiteList;
    }

    /**
     * One recipient rule: transfers to account may be signed by signerAccount, limited to the
     * listed contracts when that list is non-empty.
     */
    public static class ToWhitelistBean implements NoProguardBase {
        private String account;
        @SerializedName(value = "contracts")
        private List<String> contracts;
        @SerializedName(value = "signer")
        private String signerAccount;

        public String getAccount() {
            return account;
        }

        /**
         * A null list comes back empty, which the resolver treats as matching every contract.
         */
        public List<String> getContracts() {
            if (contracts == null) {
                return new ArrayList<String>();
            }
            return contracts;
        }

        public String getSignerAccount() {
            return signerAccount;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        /**
         * Fills the contracts field that getContracts reads.
         */
        public void setContract(List<String> contracts) {
            this.contracts = contracts;
        }

        public void setSignerAccount(String signerAccount) {
            this.signerAccount = signerAccount;
        }
    }
}
