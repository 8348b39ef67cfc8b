/*
 * Stand-in for com.ledger.lib.apps.eth.Erc20Cache (Ledger device library): the ERC-20 token
 * descriptions the Ethereum application is given before signing a token transfer. The stand-in
 * brings its own small list of mainnet tokens instead of the library's resource.
 * A description is: ticker length, ticker (ASCII), contract address (20 bytes), decimals
 * (4 bytes), chain id (4 bytes).
 */
package com.ledger.lib.apps.eth;

import android.content.Context;

import org.web3j.utils.Numeric;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class Erc20Cache {
    private static final Object[][] TOKENS = {
            {"USDT", "0xdac17f958d2ee523a2206206994597c13d831ec7", 6},
            {"USDC", "0xa0b86991c6218b36c1d19d4a2e9eb0ce3606eb48", 6},
            {"DAI", "0x6b175474e89094c44da98b954eedeac495271d0f", 18},
    };

    private static Map<String, byte[]> cache;

    private Erc20Cache() {
    }

    /** Loads the token list once. */
    public static synchronized void loadCacheInternal(Context context) {
        if (cache != null) {
            return;
        }
        Map<String, byte[]> loaded = new HashMap<>();
        for (Object[] token : TOKENS) {
            String address = (String) token[1];
            loaded.put(address, describe((String) token[0], address, (Integer) token[2], 1));
        }
        cache = loaded;
    }

    /** The description of the token contract at the address, or null when unknown or not loaded. */
    static synchronized byte[] getTokenInformation(String address) {
        if (cache == null || address == null) {
            return null;
        }
        return cache.get(address.toLowerCase(Locale.ROOT));
    }

    private static byte[] describe(String ticker, String address, int decimals, int chainId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] tickerBytes = ticker.getBytes(StandardCharsets.US_ASCII);
        out.write(tickerBytes.length);
        out.write(tickerBytes, 0, tickerBytes.length);
        byte[] addressBytes = Numeric.hexStringToByteArray(address);
        out.write(addressBytes, 0, addressBytes.length);
        out.write(Numeric.toBytesPadded(java.math.BigInteger.valueOf(decimals), 4), 0, 4);
        out.write(Numeric.toBytesPadded(java.math.BigInteger.valueOf(chainId), 4), 0, 4);
        return out.toByteArray();
    }
}
