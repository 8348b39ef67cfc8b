/*
 * Builds a fixed table, once at class load, from (coin type, network) pairs to ordered lists of
 * candidate restore paths, and answers lookups by that pair. Entries exist for Ethereum MAINNET,
 * ROPSTEN, KOVAN and RINKEBY and for Tron MAINNET and SHASTA. Every network other than the two
 * mainnets lists a 44'/1' candidate first.
 */
package com.samsung.android.sdk.blockchain.internal.account.hdpath;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.network.EthereumNetwork;
import com.samsung.android.sdk.blockchain.network.Network;
import com.samsung.android.sdk.blockchain.network.TronNetwork;
import com.samsung.android.sdk.blockchain.internal.account.RestoreAccountHdPathInformation;

import kotlin.Metadata;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

// HD paths to try when restoring accounts, keyed by coin type and network.
@Metadata
public final class NetworkPathRegistry {
    public static final NetworkPathRegistry INSTANCE = new NetworkPathRegistry();
    /**
     * Written only by the static initializer; getPaths returns the stored lists themselves, so a
     * caller that edits a returned list changes what later lookups see.
     */
    private static final HashMap<Pair<CoinType, Network>, ArrayList<RestoreAccountHdPathInformation>> pathsByNetwork;

    private NetworkPathRegistry() {
    }

    static {
        // Entries are built in a local map and assigned to the field only at the end, so the field
        // is set once every entry exists.
        HashMap<Pair<CoinType, Network>, ArrayList<RestoreAccountHdPathInformation>> registry = new HashMap<>();
        Pair ethMainnetKey = new Pair(CoinType.ETH, EthereumNetwork.MAINNET);
        ArrayList<RestoreAccountHdPathInformation> ethMainnetPaths = new ArrayList<>();
        // ArrayList keeps insertion order; ETH mainnet holds two candidates on base 44'/60' that
        // differ only in the number argument, 4 then 5.
        ethMainnetPaths.add(new RestoreAccountHdPathInformation("44'/60'", 4, CoinType.ETH, EthereumNetwork.MAINNET));
        ethMainnetPaths.add(new RestoreAccountHdPathInformation("44'/60'", 5, CoinType.ETH, EthereumNetwork.MAINNET));
        registry.put(ethMainnetKey, ethMainnetPaths);
        Pair ropstenKey = new Pair(CoinType.ETH, EthereumNetwork.ROPSTEN);
        ArrayList<RestoreAccountHdPathInformation> ropstenPaths = new ArrayList<>();
        // ROPSTEN, KOVAN and RINKEBY share the same three candidates in the same order: 44'/1'
        // with 5, then 44'/60' with 4 and with 5; only the network differs.
        ropstenPaths.add(new RestoreAccountHdPathInformation("44'/1'", 5, CoinType.ETH, EthereumNetwork.ROPSTEN));
        ropstenPaths.add(new RestoreAccountHdPathInformation("44'/60'", 4, CoinType.ETH, EthereumNetwork.ROPSTEN));
        ropstenPaths.add(new RestoreAccountHdPathInformation("44'/60'", 5, CoinType.ETH, EthereumNetwork.ROPSTEN));
        registry.put(ropstenKey, ropstenPaths);
        Pair kovanKey = new Pair(CoinType.ETH, EthereumNetwork.KOVAN);
        ArrayList<RestoreAccountHdPathInformation> kovanPaths = new ArrayList<>();
        kovanPaths.add(new RestoreAccountHdPathInformation("44'/1'", 5, CoinType.ETH, EthereumNetwork.KOVAN));
        kovanPaths.add(new RestoreAccountHdPathInformation("44'/60'", 4, CoinType.ETH, EthereumNetwork.KOVAN));
        kovanPaths.add(new RestoreAccountHdPathInformation("44'/60'", 5, CoinType.ETH, EthereumNetwork.KOVAN));
        registry.put(kovanKey, kovanPaths);
        Pair rinkebyKey = new Pair(CoinType.ETH, EthereumNetwork.RINKEBY);
        ArrayList<RestoreAccountHdPathInformation> rinkebyPaths = new ArrayList<>();
        rinkebyPaths.add(new RestoreAccountHdPathInformation("44'/1'", 5, CoinType.ETH, EthereumNetwork.RINKEBY));
        rinkebyPaths.add(new RestoreAccountHdPathInformation("44'/60'", 4, CoinType.ETH, EthereumNetwork.RINKEBY));
        rinkebyPaths.add(new RestoreAccountHdPathInformation("44'/60'", 5, CoinType.ETH, EthereumNetwork.RINKEBY));
        registry.put(rinkebyKey, rinkebyPaths);
        Pair tronMainnetKey = new Pair(CoinType.TRX, TronNetwork.MAINNET);
        ArrayList<RestoreAccountHdPathInformation> tronMainnetPaths = new ArrayList<>();
        // Tron mainnet has a single candidate, on base 44'/195'.
        tronMainnetPaths.add(new RestoreAccountHdPathInformation("44'/195'", 5, CoinType.TRX, TronNetwork.MAINNET));
        registry.put(tronMainnetKey, tronMainnetPaths);
        Pair shastaKey = new Pair(CoinType.TRX, TronNetwork.SHASTA);
        ArrayList<RestoreAccountHdPathInformation> shastaPaths = new ArrayList<>();
        // SHASTA tries 44'/1' before 44'/195', both with 5.
        shastaPaths.add(new RestoreAccountHdPathInformation("44'/1'", 5, CoinType.TRX, TronNetwork.SHASTA));
        shastaPaths.add(new RestoreAccountHdPathInformation("44'/195'", 5, CoinType.TRX, TronNetwork.SHASTA));
        registry.put(shastaKey, shastaPaths);
        pathsByNetwork = registry;
    }

    /**
     * Returns null, not an empty list, for a pair without an entry, such as ETH with a Tron
     * network; null arguments fail the Kotlin checks before the lookup.
     */
    public final ArrayList<RestoreAccountHdPathInformation> getPaths(CoinType coinType, Network networkType) {
        Intrinsics.checkNotNullParameter(coinType, "coinType");
        Intrinsics.checkNotNullParameter(networkType, "networkType");
        // A fresh Pair works as the key because Kotlin's Pair compares its two components, not
        // identity.
        return pathsByNetwork.get(new Pair(coinType, networkType));
    }
}
