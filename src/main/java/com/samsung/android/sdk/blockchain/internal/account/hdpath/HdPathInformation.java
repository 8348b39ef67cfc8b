/*
 * Carries one HD path together with the coin type and network it belongs to; nothing shown here
 * changes these fields after construction.
 */
package com.samsung.android.sdk.blockchain.internal.account.hdpath;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.network.Network;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public class HdPathInformation {
    private String hdPath;
    private CoinType coinType;
    private Network network;

    public HdPathInformation(String hdPath, CoinType coinType, Network network) {
        // Only the path is checked, so coinType and network may be null, and toString then prints
        // them as null.
        Intrinsics.checkNotNullParameter(hdPath, "hdPath");
        this.hdPath = hdPath;
        this.coinType = coinType;
        this.network = network;
    }

    public final String getHdPath() {
        return this.hdPath;
    }

    public final CoinType getCoinType() {
        return this.coinType;
    }

    public final Network getNetwork() {
        return this.network;
    }

    @Override
    public String toString() {
        return "HdPathInformation(hdPath='" + this.hdPath + "', coinType=" + this.coinType + ", network=" + this.network + ')';
    }
}
