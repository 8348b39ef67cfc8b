/*
 * Binds two concrete classes to the interface types other code asks for. Each method rejects a
 * null argument and returns that same object unchanged, typed as AvailabilityCheck or
 * ChainService. ClientCertificateHandlerFactory and SamsungKeystoreFactory call these methods to
 * serve those types.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.internal.certificate.AvailabilityCheck;
import com.samsung.android.sdk.blockchain.internal.certificate.ClientCertificateHandlerImp;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.ChainService;
import com.samsung.android.sdk.blockchain.internal.wallet.keystore.SamsungKeystoreImpl;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class AdapterModule {

    public final AvailabilityCheck provideClientCertificateHandler(ClientCertificateHandlerImp clientCertificateHandler) {
        Intrinsics.checkParameterIsNotNull(clientCertificateHandler, "clientCertificateHandler");
        return clientCertificateHandler;
    }

    public final ChainService provideSamsungKeystore(SamsungKeystoreImpl samsungKeystoreImpl) {
        Intrinsics.checkParameterIsNotNull(samsungKeystoreImpl, "samsungKeystoreImpl");
        return samsungKeystoreImpl;
    }
}
