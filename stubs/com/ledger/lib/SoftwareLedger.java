/*
 * Stand-in for the Ledger hardware device itself (the Nano that the com.ledger.lib library talks
 * to over USB or BLE): one software device per process, holding a random BIP32 seed and the name
 * of the application running on it. The com.ledger.lib stand-ins derive keys (BIP32) and sign
 * (secp256k1) through it; transports do no I/O.
 */
package com.ledger.lib;

import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;

import java.security.SecureRandom;

public final class SoftwareLedger {
    /** ISO 7816 status word "wrong data", answered to a malformed path or payload. */
    public static final int SW_WRONG_DATA = 0x6A80;

    private static Bip32ECKeyPair master = newMaster(randomSeed());
    private static String runningApplication = "Ethereum";

    private SoftwareLedger() {
    }

    /** Replaces the device's seed, as restoring the device with another recovery phrase does. */
    public static synchronized void setSeed(byte[] seed) {
        master = newMaster(seed);
    }

    /** Starts an application on the device: "Ethereum", "Tron", or another name (e.g. "BOLOS"). */
    public static synchronized void setRunningApplication(String name) {
        runningApplication = name;
    }

    public static synchronized String getRunningApplication() {
        return runningApplication;
    }

    /** Throws WrongApplicationException unless the named application is the running one. */
    public static synchronized void requireApplication(String name) {
        if (!java.util.Objects.equals(name, runningApplication)) {
            throw new WrongApplicationException(runningApplication);
        }
    }

    /** The seed's id: SHA-256 of the master compressed public key. */
    public static synchronized byte[] getWalletId() {
        return Hash.sha256(master.getPublicKeyPoint().getEncoded(true));
    }

    /** Derives the key pair at a path such as "44'/60'/0'/0/0" (no "m/"). */
    public static synchronized Bip32ECKeyPair derive(String path) {
        String[] parts = path.split("/");
        int[] indexes = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i];
                indexes[i] = part.endsWith("'")
                        ? Integer.parseInt(part.substring(0, part.length() - 1)) | Bip32ECKeyPair.HARDENED_BIT
                        : Integer.parseInt(part);
            }
        } catch (NumberFormatException e) {
            throw new SWException(SW_WRONG_DATA);
        }
        return Bip32ECKeyPair.deriveKeyPair(master, indexes);
    }

    /** Signs a 32-byte hash with the key at the path; v is 27 or 28. */
    public static Sign.SignatureData sign(String path, byte[] hash) {
        return Sign.signMessage(hash, derive(path), false);
    }

    private static byte[] randomSeed() {
        byte[] seed = new byte[64];
        new SecureRandom().nextBytes(seed);
        return seed;
    }

    private static Bip32ECKeyPair newMaster(byte[] seed) {
        return Bip32ECKeyPair.generateKeyPair(seed);
    }
}
