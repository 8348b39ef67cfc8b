/*
 * Holds one contract rule from the pay-resource config: a contract account, the action names it
 * covers and the signer account to use. Gson fills it from stored JSON, and the resolver matches
 * an action's account and name against it.
 */
package com.drataro.opensdk.utils.payresource;

import com.google.gson.annotations.SerializedName;
import com.drataro.opensdk.NoProguardBase;

import java.util.List;

public class DappBean implements NoProguardBase {

    private String account;
    private List<String> actions;
    /**
     * Gson maps the JSON key signer to this field, so the field name itself never appears in the
     * stored config.
     */
    @SerializedName(value = "signer")
    private String signerAccount;

    public DappBean() {
    }

    public DappBean(String account, List<String> actions, String signerAccount) {
        this.account = account;
        this.actions = actions;
        this.signerAccount = signerAccount;
    }

    public String getAccount() {
        return account;
    }

    public List<String> getActions() {
        return actions;
    }

    public String getSignerAccount() {
        return signerAccount;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    public void setSignerAccount(String signerAccount) {
        this.signerAccount = signerAccount;
    }
}
