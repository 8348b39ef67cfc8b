/*
 * Holds Ethereum's slow, normal and fast fee tiers in FeeInfo and prints them; construction
 * rejects a null tier.
 */
package com.samsung.android.sdk.blockchain.ethereum;

import com.samsung.android.sdk.blockchain.coin.FeeInfo;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;

/**
 * The class for a fee information for ethereum.
 */
@Metadata
public final class EthereumFeeInfo extends FeeInfo {
    public String toString() {
        return "EthereumFeeInfo(slow=" + getSlow() + ", normal=" + getNormal() + ", fast=" + getFast() + ')';
    }

    /**
     * The tiers reach FeeInfo before the null checks, which run only after super returns.
     */
    public EthereumFeeInfo(BigInteger slow, BigInteger normal, BigInteger fast) {
        super(slow, normal, fast);
        Intrinsics.checkParameterIsNotNull(slow, "slow");
        Intrinsics.checkParameterIsNotNull(normal, "normal");
        Intrinsics.checkParameterIsNotNull(fast, "fast");
    }
}
