package com.drataro.opensdk.innerwallet.model;

import com.drataro.opensdk.NoProguardBase;

import java.util.List;

/**
 * An authorization request: the account and permission asked for, the actions to link to it, and,
 * once it goes to the wallet app, the public key to add, the blockchain and the URL where the
 * wallet reads the account's permissions.
 */
public class AuthorizePerm implements NoProguardBase {
    private String account;
    private String perm;
    private List<LinkAction> actions;
    private String publicKey;
    private boolean selectAll;
    private String actionId;
    private String blockchain;
    private String pluginUrl;
    private boolean permExisted;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPerm() {
        return perm;
    }

    public void setPerm(String perm) {
        this.perm = perm;
    }

    public List<LinkAction> getActions() {
        return actions;
    }

    public void setActions(List<LinkAction> actions) {
        this.actions = actions;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public String getActionId() {
        return actionId;
    }

    public void setBlockchain(String blockchain) {
        this.blockchain = blockchain;
    }

    public void setPluginUrl(String pluginUrl) {
        this.pluginUrl = pluginUrl;
    }

    public void setPermExisted(boolean permExisted) {
        this.permExisted = permExisted;
    }
}
