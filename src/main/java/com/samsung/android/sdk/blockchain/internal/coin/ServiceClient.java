/*
 * Wraps an OkHttp client and a Retrofit instance built for one base URL and one service interface.
 * The constructor creates both and exposes the generated proxy through getService. The
 * interceptors run in the order they are passed. Empty bodies are decoded as null before Gson sees
 * them. After a call, callers use checkResponse to reject non-2xx replies and getBody to reject a
 * null body. Both methods raise CodedBlockChainException through sneakyThrow, so they declare no
 * checked exceptions.
 */
package com.samsung.android.sdk.blockchain.internal.coin;

import com.samsung.android.sdk.blockchain.exception.CodedBlockChainException;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ServiceClient<T> {
   private final OkHttpClient httpClient;
   private final Retrofit retrofit;
   private final T service;
   public static final ServiceClient.Companion Companion = new ServiceClient.Companion(null);

   public final T getService() {
      return this.service;
   }

   /**
    * Accepts only responses whose isSuccessful is true. Otherwise it logs the code and throws
    * CodedBlockChainException carrying that HTTP code, so a 404 reply gives code 404.
    */
   public final <R> void checkResponse(Response<R> response) {
      try {
         Intrinsics.checkParameterIsNotNull(response, "response");
         if (!response.isSuccessful()) {
            Logger.INSTANCE.debug("HttpClient", "response has a error. response code: " + response.code());
            throw new CodedBlockChainException(response.code(), "response is not ok");
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the decoded body and throws CodedBlockChainException with code -1 when it is null.
    * This includes a 200 reply with an empty body, because NullableBodyConverterFactory decodes
    * empty bodies to null.
    */
   public final <R> R getBody(Response<R> response) {
      try {
         Intrinsics.checkParameterIsNotNull(response, "response");
         R body = response.body();
         if (body == null) {
            throw new CodedBlockChainException(-1, "response body is empty");
         } else {
            return body;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
      // The unchecked cast throws the same object unchanged. The RuntimeException return type only
      // lets callers write throw sneakyThrow(...) so the compiler sees the branch end.
      throw (E) thrown;
   }

   public ServiceClient(String baseUrl, Class<T> serviceInterface, Interceptor... interceptors) {
      Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
      Intrinsics.checkParameterIsNotNull(serviceInterface, "serviceInterface");
      Intrinsics.checkParameterIsNotNull(interceptors, "interceptors");
      // A fresh builder is used, so each ServiceClient gets its own client and connection
      // settings.
      OkHttpClient.Builder httpClientBuilder = (new OkHttpClient()).newBuilder();

      for (Interceptor interceptor : interceptors) {
         httpClientBuilder.addInterceptor(interceptor);
      }

      this.httpClient = httpClientBuilder.build();
      NullableBodyConverterFactory nullConverterFactory = new NullableBodyConverterFactory();
      // Order matters. Retrofit asks the factories in the order they were added, so the
      // null-on-empty converter is tried first and then delegates to Gson.
      this.retrofit = (new Retrofit.Builder()).baseUrl(baseUrl).addConverterFactory(nullConverterFactory).addConverterFactory(GsonConverterFactory.create()).client(this.httpClient).build();
      this.service = this.retrofit.create(serviceInterface);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
