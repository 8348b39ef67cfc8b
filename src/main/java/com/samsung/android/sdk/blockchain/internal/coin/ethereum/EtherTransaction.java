package com.samsung.android.sdk.blockchain.internal.coin.ethereum;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;

/**
 * Adds a value amount to the method and recipient kept by Transaction. It must be non-null.
 */
public final class EtherTransaction extends Transaction {
   private final BigInteger value;

   public final BigInteger getValue() {
      return this.value;
   }

   public EtherTransaction(String method, String to, BigInteger value) {
      super(method, to);
      Intrinsics.checkParameterIsNotNull(method, "method");
      Intrinsics.checkParameterIsNotNull(to, "to");
      Intrinsics.checkParameterIsNotNull(value, "value");
      this.value = value;
   }
}
