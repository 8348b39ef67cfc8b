/*
 * Retrofit converter factory that turns an empty response body into null. It hands any other body
 * to the next converter in Retrofit's list. ServiceClient registers it before Gson, so Gson
 * becomes the delegate for each type. Each call to responseConverter builds a new converter that
 * looks up its delegate once, when it is built. When convert runs, it reads the whole body into
 * memory and checks its length before choosing a path.
 */
package com.samsung.android.sdk.blockchain.internal.coin;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class NullableBodyConverterFactory extends Converter.Factory {
   NullableBodyConverterFactory() {
   }

   public Converter<ResponseBody, Object> responseConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
      Intrinsics.checkParameterIsNotNull(type, "type");
      Intrinsics.checkParameterIsNotNull(annotations, "annotations");
      Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
      return (new Converter<ResponseBody, Object>() {
         private final Converter<ResponseBody, Object> delegate;

         @Override
         public Object convert(ResponseBody value) throws IOException {
            Intrinsics.checkParameterIsNotNull(value, "value");
            BufferedSource source = value.source();
            // Asks the source to load everything up to the end of the stream, so the buffer holds
            // the full body, not just the first chunk.
            source.request(Long.MAX_VALUE);
            // Reads from a clone so the original buffer keeps its bytes for the delegate. For
            // example, a 2-byte body like {} is still unread when Gson gets it.
            Buffer buffer = source.buffer().clone();
            byte[] responseBody = buffer.readByteArray();
            // An empty body becomes null instead of going to the next converter
            return responseBody.length != 0 ? this.delegate.convert(value) : null;
         }

         {
            // Passing this factory as the skip point makes Retrofit search only the factories
            // after it. Without that, the lookup would return this converter again and recurse.
            this.delegate = retrofit.nextResponseBodyConverter(NullableBodyConverterFactory.this.asFactory(), type, annotations);
         }
      });
   }

   public final NullableBodyConverterFactory asFactory() {
      return this;
   }

   @Override
   public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
      return responseConverter(type, annotations, retrofit);
   }
}
