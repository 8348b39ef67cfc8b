/*
 * Stand-in for the phone's cold-wallet keystore (the device service behind the package
 * com.samsung.android.coldwalletservice): a software key store holding one random seed per app in
 * its private preferences. It only derives keys (BIP32) and signs (secp256k1); transaction
 * encoding and signature assembly are the SDK's own (SamsungKeystoreImpl).
 */
package com.samsung.android.coldwalletservice;

import android.content.Context;
import android.content.SharedPreferences;

import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.security.SecureRandom;

public final class ColdWalletKeystore {
    private static final String PREFS = "coldwallet_keystore";
    private static final String SEED = "seed";

    private final Bip32ECKeyPair master;

    private ColdWalletKeystore(byte[] seed) {
        master = Bip32ECKeyPair.generateKeyPair(seed);
    }

    /** Opens the app's key store, creating its seed on first use. */
    public static ColdWalletKeystore open(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String seed = prefs.getString(SEED, null);
        if (seed == null) {
            seed = resetSeed(context);
        }
        return new ColdWalletKeystore(Numeric.hexStringToByteArray(seed));
    }

    /** Replaces the seed with a new random one, as a wallet reset on the phone does. */
    public static String resetSeed(Context context) {
        byte[] seed = new byte[32];
        new SecureRandom().nextBytes(seed);
        String hex = Numeric.toHexStringNoPrefix(seed);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(SEED, hex).commit();
        return hex;
    }

    /** The seed's id: the first 20 bytes of the SHA-256 of the master public key, in hex. */
    public String getSeedId() {
        byte[] hash = Hash.sha256(master.getPublicKeyPoint().getEncoded(true));
        return Numeric.toHexStringNoPrefix(java.util.Arrays.copyOf(hash, 20));
    }

    /** The 33-byte compressed public key at the path, then its 32-byte chain code. */
    public byte[] getExtendedPublicKey(String path) {
        Bip32ECKeyPair pair = derive(path);
        byte[] key = pair.getPublicKeyPoint().getEncoded(true);
        byte[] result = new byte[key.length + 32];
        System.arraycopy(key, 0, result, 0, key.length);
        System.arraycopy(pair.getChainCode(), 0, result, key.length, 32);
        return result;
    }

    /** Signs a 32-byte hash with the key at the path; v is 27 or 28. */
    public Sign.SignatureData sign(byte[] hash, String path) {
        return Sign.signMessage(hash, derive(path), false);
    }

    private Bip32ECKeyPair derive(String path) {
        String[] parts = path.split("/");
        int[] indexes = new int[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            indexes[i - 1] = part.endsWith("'")
                    ? Integer.parseInt(part.substring(0, part.length() - 1)) | Bip32ECKeyPair.HARDENED_BIT
                    : Integer.parseInt(part);
        }
        return Bip32ECKeyPair.deriveKeyPair(master, indexes);
    }
}
