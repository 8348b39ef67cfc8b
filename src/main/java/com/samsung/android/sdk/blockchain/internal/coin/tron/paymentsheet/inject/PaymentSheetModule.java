/*
 * Holds the view and the arguments for one payment sheet, and builds a TronPaymentSheetPresenter
 * from them plus six collaborators that the caller passes in. PaymentSheetArgumentsFactory reads
 * getArguments() and PaymentSheetPresenterFactory calls createPresenter, so both work from this
 * same view and arguments instance. Each createPresenter call builds a new presenter instead of
 * reusing an earlier one.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.inject;

import android.content.SharedPreferences;

import com.samsung.android.sdk.blockchain.internal.account.AccountStore;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronCoinService;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronServiceImpl;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.TronPaymentSheetArguments;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.presenter.PaymentSheetPresenterView;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.presenter.TronPaymentSheetPresenter;
import com.samsung.android.sdk.blockchain.internal.di.DisposableManager;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWalletManager;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class PaymentSheetModule {
    private final PaymentSheetPresenterView presentation;
    private final TronPaymentSheetArguments arguments;

    /**
     * Both values are required: a null for either one throws at construction, before any factory
     * can read them.
     */
    public PaymentSheetModule(PaymentSheetPresenterView presentation, TronPaymentSheetArguments arguments) {
        Intrinsics.checkParameterIsNotNull(presentation, "presentation");
        Intrinsics.checkParameterIsNotNull(arguments, "arguments");
        this.presentation = presentation;
        this.arguments = arguments;
    }

    /**
     * Checks each of the six collaborators for null, then passes them to the presenter constructor
     * with the stored view first and the stored arguments last.
     */
    public final TronPaymentSheetPresenter createPresenter(TronCoinService tronPublicRemoteClient, TronServiceImpl tronServiceImpl, HardwareWalletManager hardwareWalletManager, AccountStore accountRepositoryHelper, DisposableManager disposableManager, SharedPreferences sharedPreferences) {
        Intrinsics.checkParameterIsNotNull(tronPublicRemoteClient, "tronPublicRemoteClient");
        Intrinsics.checkParameterIsNotNull(tronServiceImpl, "tronServiceImpl");
        Intrinsics.checkParameterIsNotNull(hardwareWalletManager, "hardwareWalletManager");
        Intrinsics.checkParameterIsNotNull(accountRepositoryHelper, "accountRepositoryHelper");
        Intrinsics.checkParameterIsNotNull(disposableManager, "disposableManager");
        Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
        return new TronPaymentSheetPresenter(this.presentation, tronPublicRemoteClient, tronServiceImpl, hardwareWalletManager, accountRepositoryHelper, disposableManager, sharedPreferences, this.arguments);
    }

    /**
     * Returns the instance given to the constructor, which cannot be null because of the check
     * there.
     */
    public final TronPaymentSheetArguments getArguments() {
        return arguments;
    }
}
