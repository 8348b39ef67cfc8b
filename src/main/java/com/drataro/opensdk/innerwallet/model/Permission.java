package com.drataro.opensdk.innerwallet.model;

import com.drataro.opensdk.NoProguardBase;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One permission of an account as the node lists it: its name, the keys it requires and the
 * contract actions linked to it.
 */
public class Permission implements NoProguardBase {
    @SerializedName("perm_name")
    private String permName;
    @SerializedName("required_auth")
    private RequiredAuth requiredAuth;
    @SerializedName("linked_actions")
    private List<LinkAction> linkActions;

    public String getPermName() {
        return permName;
    }

    public RequiredAuth getRequiredAuth() {
        return requiredAuth;
    }

    /**
     * A permission the node lists with no linked actions reads as an empty list.
     */
    public List<LinkAction> getLinkActions() {
        if (linkActions == null) {
            return new ArrayList<LinkAction>();
        }
        return linkActions;
    }

    public static class RequiredAuth implements NoProguardBase {
        private List<Key> keys;

        public List<Key> getKeys() {
            if (keys == null) {
                return new ArrayList<Key>();
            }
            return keys;
        }
    }

    public static class Key implements NoProguardBase {
        private String key;

        public String getKey() {
            return key;
        }
    }
}
