/*
 * Names the Ethereum block tags genesis, earliest, latest and pending, each exposing its lowercase
 * string through getValue.
 */
package com.samsung.android.sdk.blockchain.ethereum;

import kotlin.Metadata;

@Metadata
public enum BlockTag {
    GENESIS("genesis"),
    EARLIEST("earliest"),
    LATEST("latest"),
    PENDING("pending");
    
    private final String value;

    private BlockTag(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
