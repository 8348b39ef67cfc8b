/*
 * Writes collaborators straight into fields of TronPaymentSheetActivity, so an injector can supply
 * its arguments, preferences and presenter without constructor parameters. Each setter replaces
 * whatever the field held and applies no null check. Nothing here imposes an order on the three
 * calls.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet;

import android.content.SharedPreferences;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.presenter.TronPaymentSheetPresenter;

/** Injects dependencies into {@link TronPaymentSheetActivity}. */
public final class TronPaymentSheetFieldSetters {
    public static void setArguments(
            TronPaymentSheetActivity activity,
            TronPaymentSheetArguments arguments) {
        activity.arguments = arguments;
    }

    public static void setPreferences(
            TronPaymentSheetActivity activity, SharedPreferences sharedPreferences) {
        activity.sharedPreferences = sharedPreferences;
    }

    public static void setPresenter(
            TronPaymentSheetActivity activity,
            TronPaymentSheetPresenter presenter) {
        activity.presenter = presenter;
    }
}
