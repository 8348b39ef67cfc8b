/*
 * Supplies AvailabilityCheck instances on demand by pulling a ClientCertificateHandlerImp from the
 * held provider and passing it through AdapterModule.provideClientCertificateHandler. get and
 * create lead into the static proxy method, which resolves the provider, and then into the static
 * provide method, which adds the null check. Nothing is cached, so every get asks the provider
 * again.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.internal.certificate.AvailabilityCheck;
import com.samsung.android.sdk.blockchain.internal.certificate.ClientCertificateHandlerImp;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClientCertificateHandlerFactory implements Factory<AvailabilityCheck> {
   private final AdapterModule module;
   private final Provider<ClientCertificateHandlerImp> clientCertificateHandlerProvider;

   public ClientCertificateHandlerFactory(
           AdapterModule module,
           Provider<ClientCertificateHandlerImp> clientCertificateHandlerProvider) {
      this.module = module;
      this.clientCertificateHandlerProvider = clientCertificateHandlerProvider;
   }

   /**
    * Throws NullPointerException with the given message if the module returns null. A null
    * argument is already rejected inside the module before this check runs.
    */
   public static AvailabilityCheck provideClientCertificateHandler(
           AdapterModule instance,
           ClientCertificateHandlerImp clientCertificateHandler) {
      return Preconditions.checkNotNull(instance
              .provideClientCertificateHandler(clientCertificateHandler),
              "Cannot return null from a non-@Nullable @Provides method");
   }

   /**
    * Resolves the provider at call time, so that provider's own scoping decides whether callers
    * share one handler.
    */
   public static AvailabilityCheck proxyProvideClientCertificateHandler(
           AdapterModule instance,
           Provider<ClientCertificateHandlerImp> clientCertificateHandlerProvider) {
      return provideClientCertificateHandler(
              instance,
              clientCertificateHandlerProvider.get());
   }

   public static ClientCertificateHandlerFactory createFactory(
           AdapterModule module,
           Provider<ClientCertificateHandlerImp> clientCertificateHandlerProvider) {
      return new ClientCertificateHandlerFactory(
              module,
              clientCertificateHandlerProvider);
   }

   public AvailabilityCheck create() {
      return proxyProvideClientCertificateHandler(this.module, clientCertificateHandlerProvider);
   }

   @Override
   public AvailabilityCheck get() {
      return create();
   }
}
