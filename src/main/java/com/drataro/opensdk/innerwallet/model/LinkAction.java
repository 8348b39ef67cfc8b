package com.drataro.opensdk.innerwallet.model;

import android.text.TextUtils;

import com.drataro.opensdk.NoProguardBase;

/**
 * A contract action linked to a permission. Two link actions are equal when contract and action
 * are; the link flag is left out.
 */
public class LinkAction implements NoProguardBase {
    private String contract;
    private String action;
    private boolean link;

    public String getContract() {
        return contract;
    }

    public boolean isLink() {
        return link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LinkAction)) {
            return false;
        }
        LinkAction other = (LinkAction) o;
        return TextUtils.equals(contract, other.contract) && TextUtils.equals(action, other.action);
    }

    @Override
    public int hashCode() {
        return (contract + "::" + action).hashCode();
    }
}
