/*
 * Holds one EOS action read from JSON. With no setters, gson fills these fields by their names,
 * which NoProguardBase keeps.
 */
package com.drataro.opensdk.innerwallet.model;

import com.drataro.opensdk.NoProguardBase;

import java.util.List;
import java.util.Map;

/**
 * An EOS action as JSON: {"account", "name", "authorization": [...], "data": {...}}.
 */
public class PushAction implements NoProguardBase {
    private String account;
    private String name;
    private List<Authorization> authorization;
    /**
     * Gson reads nested data into maps and lists, and JSON numbers here come back as Double, e.g.
     * 1 becomes 1.0.
     */
    private Map<String, Object> data;

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public List<Authorization> getAuthorization() {
        return authorization;
    }
}
