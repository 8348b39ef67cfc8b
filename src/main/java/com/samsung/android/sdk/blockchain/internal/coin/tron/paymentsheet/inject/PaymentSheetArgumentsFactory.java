/*
 * Supplies the TronPaymentSheetArguments held by a PaymentSheetModule as a Dagger Factory. get()
 * passes the stored module through provideArgumentsFromModule to proxyProvideArguments, which
 * reads getArguments() and rejects a null result. Nothing is cached, so each get() call reads the
 * module again.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.inject;

import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.TronPaymentSheetArguments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentSheetArgumentsFactory implements Factory<TronPaymentSheetArguments> {
    private final PaymentSheetModule module;

    public static TronPaymentSheetArguments provideArgumentsFromModule(PaymentSheetModule paymentSheetModule) {
        return proxyProvideArguments(paymentSheetModule);
    }

    public static TronPaymentSheetArguments proxyProvideArguments(PaymentSheetModule paymentSheetModule) {
        TronPaymentSheetArguments provideArguments = paymentSheetModule.getArguments();
        // Throws a NullPointerException with this message if the module returns null, so null is
        // never handed to the injection target.
        Preconditions.checkNotNull(provideArguments, "Cannot return null from a non-@Nullable @Provides method");
        return provideArguments;
    }

    @Override // javax.inject.Provider
    public TronPaymentSheetArguments get() {
        return provideArgumentsFromModule(this.module);
    }

    public PaymentSheetArgumentsFactory(PaymentSheetModule paymentSheetModule) {
        this.module = paymentSheetModule;
    }

    public static PaymentSheetArgumentsFactory create(PaymentSheetModule paymentSheetModule) {
        return new PaymentSheetArgumentsFactory(paymentSheetModule);
    }
}
