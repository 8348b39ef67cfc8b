/*
 * Converts between byte arrays and lowercase hex strings, two digits per byte, optionally adding
 * or stripping a leading "0x".
 */
package com.samsung.android.sdk.blockchain.internal.masking;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class Hex {
    public static final Hex INSTANCE = new Hex();

    private Hex() {
    }

    public static String encode(byte[] bytes) {
        return encode(bytes, false);
    }

    public static String encode(byte[] bytes, boolean withPrefix) {
        Intrinsics.checkParameterIsNotNull(bytes, "bytes");
        StringBuilder sb = new StringBuilder();
        if (withPrefix) {
            sb.append("0x");
        }
        for (byte b : bytes) {
            // Formatter prints a byte in hex as unsigned, so -1 becomes "ff" and 10 becomes "0a".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static byte[] decode(String s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        if (s.length() > 1 && s.charAt(0) == '0' && s.charAt(1) == 'x') {
            s = s.substring(2);
        }
        int length = s.length();
        byte[] bytes = new byte[(length / 2)];
        for (int i = 0; i < length; i += 2) {
            // Each pair of digits fills one byte, high nibble first, so "0aff" gives {10, -1}; an
            // odd digit count makes the last pair read past the end and throw.
            bytes[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return bytes;
    }
}
