/*
 * Callbacks through which the presenter drives the payment sheet screen: loading state, showing
 * the sheet and the payment details, reporting a transaction or an error, and closing.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.presenter;

import com.samsung.android.sdk.blockchain.coin.TransactionResult;

import kotlin.Metadata;

@Metadata
public interface PaymentSheetPresenterView {
    void finishActivity();

    void hideLoading();

    void showError(TransactionResult transactionResult, Exception exc);

    void showPaymentInfo(AdditionalPaymentInfo additionalPaymentInfo);

    void showSheet();

    void showTransaction(TransactionResult transactionResult);

    void showLoading();
}
