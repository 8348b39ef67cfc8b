/*
 * Singleton Factory whose get() and static createCheck() each return a new
 * ClientCertificateHandlerImp, so callers never share one; create() always hands back the same
 * stateless INSTANCE.
 */
package com.samsung.android.sdk.blockchain.internal.certificate;

import dagger.internal.Factory;

public final class AvailabilityCheckFactory implements Factory<ClientCertificateHandlerImp> {
    private static final AvailabilityCheckFactory INSTANCE = new AvailabilityCheckFactory();

    @Override // javax.inject.Provider
    public ClientCertificateHandlerImp get() {
        return createCheck();
    }

    public static AvailabilityCheckFactory create() {
        return INSTANCE;
    }

    public static ClientCertificateHandlerImp createCheck() {
        return new ClientCertificateHandlerImp();
    }
}
