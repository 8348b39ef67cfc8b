/*
 * Declares one call that injects dependencies into a given TronPaymentSheetActivity.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.inject;

import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.TronPaymentSheetActivity;

import kotlin.Metadata;

@Metadata
public interface PaymentSheetInjector {
    void inject(TronPaymentSheetActivity activity);
}
