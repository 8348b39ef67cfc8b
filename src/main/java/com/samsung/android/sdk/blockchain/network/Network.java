/*
 * A named blockchain network. DEFAULT exposes a single Factory whose create method checks that the
 * coin type and type string are non-null, passes them to TokenTypeFinder and returns the Network
 * it finds.
 */
package com.samsung.android.sdk.blockchain.network;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.internal.token.TokenTypeFinder;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public interface Network {
  Factory DEFAULT = Factory.INSTANCE;

  String getName();

  @Metadata
  final class Factory {
    static final Factory INSTANCE = new Factory();

    private Factory() {

    }

    public final Network create(CoinType coinType, String type) {
      Intrinsics.checkParameterIsNotNull(coinType, "coinType");
      Intrinsics.checkParameterIsNotNull(type, "type");
      return TokenTypeFinder.Companion.findTokenType(coinType, type);
    }
  }
}
