/*
 * Exposes the TronService from its graph and creates a PaymentSheetInjector from a given
 * PaymentSheetModule.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.inject.PaymentSheetInjector;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.inject.PaymentSheetModule;
import com.samsung.android.sdk.blockchain.tron.TronService;
import kotlin.Metadata;

@Metadata
public interface TronPaymentComponent {

    TronService getTronService();

    PaymentSheetInjector createPaymentSheet(PaymentSheetModule paymentSheetModule);
}
