/*
 * Holds a lookup table, indexed by TransferResult ordinal, in which only SUCCESS gets case 1. The
 * other three results keep the array default 0, which lets a switch tell success apart from
 * everything else.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum.paymentsheet;

import com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer.TransferResult;

import kotlin.Metadata;

@Metadata
public final class SuccessMapping {
    // Case numbers for a switch that checks for a successful result.
    public static final int[] $SwitchMap$com$samsung$android$sdk$blockchain$internal$coin$ethereum$transfer$TransferResult = new int[TransferResult.values().length];

    static {
        $SwitchMap$com$samsung$android$sdk$blockchain$internal$coin$ethereum$transfer$TransferResult[TransferResult.SUCCESS.ordinal()] = 1;
    }
}
