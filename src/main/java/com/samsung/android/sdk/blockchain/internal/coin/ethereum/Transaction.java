/*
 * Base transaction that holds a method name and a recipient address. Both are checked to be
 * non-null at construction.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum;

import kotlin.jvm.internal.Intrinsics;

public class Transaction {
   private final String method;
   private final String to;

   public Transaction(String method, String to) {
      Intrinsics.checkParameterIsNotNull(method, "method");
      Intrinsics.checkParameterIsNotNull(to, "to");
      this.method = method;
      this.to = to;
   }

}
