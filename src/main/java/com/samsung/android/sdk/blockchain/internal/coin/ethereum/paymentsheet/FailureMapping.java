/*
 * Holds a lookup table, indexed by TransferResult ordinal, that gives ADDRESS_VALID_FAIL case 1
 * and NETWORK_ERROR_FAIL case 2. Every other result keeps the array default 0, so a switch reading
 * this table reaches none of its numbered cases for SUCCESS or USER_CANCEL.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum.paymentsheet;

import com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer.TransferResult;

import kotlin.Metadata;

@Metadata
public final class FailureMapping {
    // Case numbers for a switch over the failure results.
    public static final int[] $SwitchMap$com$samsung$android$sdk$blockchain$internal$coin$ethereum$transfer$TransferResult = new int[TransferResult.values().length];

    static {
        // The index is the ordinal the enum has at class load, so reordering TransferResult still
        // fills the right slots.
        $SwitchMap$com$samsung$android$sdk$blockchain$internal$coin$ethereum$transfer$TransferResult[TransferResult.ADDRESS_VALID_FAIL.ordinal()] = 1;
        $SwitchMap$com$samsung$android$sdk$blockchain$internal$coin$ethereum$transfer$TransferResult[TransferResult.NETWORK_ERROR_FAIL.ordinal()] = 2;
    }
}
