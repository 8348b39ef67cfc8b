/*
 * Adds a getter for the Tron coin client to what TronPaymentComponent exposes.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.internal.coin.tron.TronCoinService;

import kotlin.Metadata;

@Metadata
public interface TronComponent extends TronPaymentComponent {
    TronCoinService getTronClient();
}
