package com.drataro.opensdk.innerwallet.model;

import com.drataro.opensdk.NoProguardBase;
import com.drataro.opensdk.base.NetTypeEnum;

import java.util.List;

/**
 * An inner-wallet account: its name on one net type, the permission it signs with, that
 * permission's public key and private key (encrypted with the seed once one is set), and the
 * contract actions asked for.
 */
public class AccountData implements NoProguardBase {
    private String account;
    private String perm;
    private String key;
    private String pk;
    private List<LinkAction> actions;
    private boolean selectAll;
    private boolean permExisted;
    private NetTypeEnum netType;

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public List<LinkAction> getActions() {
        return actions;
    }

    public void setActions(List<LinkAction> actions) {
        this.actions = actions;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public boolean isPermExisted() {
        return permExisted;
    }

    public void setPermExisted(boolean permExisted) {
        this.permExisted = permExisted;
    }

    public NetTypeEnum getNetType() {
        return netType;
    }

    public void setNetType(NetTypeEnum netType) {
        this.netType = netType;
    }

    /**
     * Leaves the private key out, since this text goes to logs.
     */
    @Override
    public String toString() {
        return "AccountData{account=" + account + ", perm=" + perm + ", key=" + key
                + ", netType=" + netType + ", selectAll=" + selectAll + ", permExisted=" + permExisted + "}";
    }
}
