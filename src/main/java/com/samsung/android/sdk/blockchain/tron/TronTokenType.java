/*
 * Lists the Tron token kinds NONE, TRC10 and TRC20, each returning its lowercase name from
 * getValue.
 */
package com.samsung.android.sdk.blockchain.tron;

import kotlin.Metadata;

@Metadata
public enum TronTokenType {
    NONE("none"),
    TRC10("trc10"),
    TRC20("trc20");
    
    private final String value;

    private TronTokenType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
