/*
 * Token-transfer transaction. It adds a sender address and a token id to the method and recipient
 * that Transaction holds. All four are checked to be non-null when it is built.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;

public final class TokenTransaction extends Transaction {
   private final String from;
   private final BigInteger tokenId;

   public TokenTransaction(String method, String from, String to, BigInteger tokenId) {
      super(method, to);
      Intrinsics.checkParameterIsNotNull(method, "method");
      Intrinsics.checkParameterIsNotNull(from, "from");
      Intrinsics.checkParameterIsNotNull(to, "to");
      Intrinsics.checkParameterIsNotNull(tokenId, "tokenId");
      this.from = from;
      this.tokenId = tokenId;
   }

   public final BigInteger getTokenId() {
      return this.tokenId;
   }
}
