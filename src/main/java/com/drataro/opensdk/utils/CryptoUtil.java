/*
 * Turns private-key text into one Base64 string and back using only a seed, and gives a
 * fixed-length fingerprint of a seed. encrypt and decrypt both derive their key through key(), and
 * the salt and IV travel inside the sealed string, so only the seed is needed to open it again.
 */
package com.drataro.opensdk.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Private keys are sealed with AES-256-GCM under a key derived from the seed by
 * PBKDF2-HMAC-SHA256 with a random salt. The result is Base64 of salt | iv | ciphertext.
 */
public class CryptoUtil {
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 12;
    /**
     * key() uses this on both sides, and sealed strings carry no iteration count, so changing it
     * makes strings sealed earlier fail to open.
     */
    private static final int ITERATIONS = 10000;

    /**
     * SHA-256 of the seed, in hex.
     */
    public static String hashSeed(String seed) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, so the result is always 64 characters for the
                // 32-byte digest.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec key(String seed, byte[] salt) throws Exception {
        // A 256-bit output selects AES-256. A null seed throws here, and encrypt and decrypt turn
        // that into null.
        PBEKeySpec spec = new PBEKeySpec(seed.toCharArray(), salt, ITERATIONS, 256);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    /**
     * Returns null when pk is null or encryption fails.
     */
    public static String encrypt(Context context, String pk, String seed) {
        if (pk == null) {
            return null;
        }
        try {
            // Salt and IV are fresh on every call, so sealing the same text twice gives different
            // strings; both are written into the output.
            SecureRandom random = new SecureRandom();
            byte[] salt = new byte[SALT_LENGTH];
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(salt);
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(seed, salt), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(pk.getBytes(StandardCharsets.UTF_8));
            // doFinal appends a 16-byte tag. A 51-byte text gives 16 + 12 + 67 = 95 bytes, which
            // NO_WRAP Base64 turns into 128 characters on one line.
            ByteBuffer out = ByteBuffer.allocate(salt.length + iv.length + sealed.length);
            out.put(salt).put(iv).put(sealed);
            return Base64.encodeToString(out.array(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the text was not sealed with this seed.
     */
    public static String decrypt(Context context, String pk, String seed) {
        if (pk == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(pk, Base64.NO_WRAP);
            byte[] salt = new byte[SALT_LENGTH];
            byte[] iv = new byte[IV_LENGTH];
            ByteBuffer buffer = ByteBuffer.wrap(in);
            // Input that is not Base64, or is shorter than 28 bytes, throws here and gives null.
            buffer.get(salt).get(iv);
            byte[] sealed = new byte[buffer.remaining()];
            buffer.get(sealed);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // GCM checks the tag in doFinal, so a wrong seed or any changed byte throws, and the
            // method returns null rather than wrong text.
            cipher.init(Cipher.DECRYPT_MODE, key(seed, salt), new GCMParameterSpec(128, iv));
            return new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
