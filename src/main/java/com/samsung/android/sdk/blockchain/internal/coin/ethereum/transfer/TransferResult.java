/*
 * Four transfer outcomes; the payment sheet's switch tables index these by ordinal.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer;

import kotlin.Metadata;

@Metadata
public enum TransferResult {
    SUCCESS, USER_CANCEL, ADDRESS_VALID_FAIL, NETWORK_ERROR_FAIL
}
