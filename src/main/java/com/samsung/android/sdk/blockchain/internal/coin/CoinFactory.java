/*
 * Builds the coin service that matches a network's coin type. createCoin gets the component for
 * the given context from ExtensionApplicationHolder, wraps the CoinNetworkInfo in a holder or
 * module, and returns the service that the resulting subgraph exposes. Ethereum uses
 * CoinNetworkInfoHolder and Tron uses CoinNetworkInfoModule, so the network info reaches each
 * service through a different wrapper. Any other coin type fails at once.
 */
package com.samsung.android.sdk.blockchain.internal.coin;

import android.content.Context;

import com.samsung.android.sdk.blockchain.coin.BaseCoin;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.internal.di.CoinNetworkInfoHolder;
import com.samsung.android.sdk.blockchain.internal.di.CoinNetworkInfoModule;
import com.samsung.android.sdk.blockchain.internal.di.ExtensionApplicationHolder;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CoinFactory {
   public static final CoinFactory.Companion Companion = new CoinFactory.Companion(null);

   public static final class Companion {
      public final BaseCoin createCoin(Context context, CoinNetworkInfo coinNetworkInfo) {
         BaseCoin coin;
         Intrinsics.checkParameterIsNotNull(context, "context");
         Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "coinNetworkInfo");
         // The coin type decides both the wrapper and the getter. Adding a coin type needs a new
         // case here, or calls for it end in the default branch.
         switch (coinNetworkInfo.getCoinType()) {
            case ETH:
               coin = ExtensionApplicationHolder.Companion.getComponent(context)
                  .createEthereum(new CoinNetworkInfoHolder(coinNetworkInfo))
                  .getEthereumContractService();
               break;
            case TRX:
               coin = ExtensionApplicationHolder.Companion.getComponent(context)
                  .createTron(new CoinNetworkInfoModule(coinNetworkInfo))
                  .getTronService();
               break;
            // Reached for any coin type other than ETH and TRX; it throws instead of returning
            // null.
            default:
               throw new NoWhenBranchMatchedException();
         }

         return coin;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
