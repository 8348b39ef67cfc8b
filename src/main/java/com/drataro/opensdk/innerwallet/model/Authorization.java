package com.drataro.opensdk.innerwallet.model;

import com.drataro.opensdk.NoProguardBase;

/**
 * One authorizer of an EOS action: {"actor": ..., "permission": ...}.
 */
public class Authorization implements NoProguardBase {
    private String actor;
    private String permission;

    public Authorization(String actor, String permission) {
        this.actor = actor;
        this.permission = permission;
    }
}
