package com.d.a.crypto;

public class Base58 {

    public static final char[] ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz".toCharArray();
    /**
     * Indexed by character code, with -1 for characters outside the alphabet, so every code below
     * 128 has an entry.
     */
    private static final int[] DECODE_TABLE = new int[128];

    static {
        for (int i = 0; i < DECODE_TABLE.length; i++)
            DECODE_TABLE[i] = -1;
        for (int i = 0; i < ALPHABET.length; i++)
            DECODE_TABLE[ALPHABET[i]] = i;
    }

    // Divides the base-58 number in place by 256 and returns the remainder.
    private static byte divideBy58(byte[] number, int firstDigit) {
        // Reads number[firstDigit..] as base-58 digits, most significant first, and folds the
        // carry into each digit (carry*58 + digit). For example, digits [1, 20] become [0, 0] and
        // return 78, because 1*58+20=78.
        int digit58 = 0;
        for (int i = firstDigit; i < number.length; i++) {
            int digit256 = (int) number[i] & 0xFF;
            int temp = digit58 * 58 + digit256;
            number[i] = (byte) (temp / 256);
            digit58 = temp % 256;
        }
        return (byte) digit58;
    }

    public static byte[] decode(String input) {
        if (input.length() == 0)
            return new byte[0];

        byte[] input58 = new byte[input.length()];
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            int digit58 = c < 128 ? DECODE_TABLE[c] : -1;
            if (digit58 < 0)
                throw new IllegalArgumentException("Illegal character " + c + " at " + i);
            input58[i] = (byte) digit58;
        }
        int zeros;
        for (zeros = 0; zeros < input58.length && input58[zeros] == 0; zeros++);

        // A base-58 digit holds less than a byte, so the output never needs more bytes than there
        // are input characters.
        byte[] decoded = new byte[input.length()];
        int outputStart = decoded.length;
        for (int inputStart = zeros; inputStart < input58.length;) {
            byte mod = divideBy58(input58, inputStart);
            if (input58[inputStart] == 0)
                inputStart++;
            decoded[--outputStart] = mod;
        }
        // Trims zero bytes left at the front by the division. Stepping back by zeros then restores
        // exactly one zero byte per leading '1', so "11" decodes to two zero bytes.
        while (outputStart < decoded.length && decoded[outputStart] == 0)
            outputStart++;

        return copyRange(decoded, outputStart - zeros, decoded.length);
    }

    private static byte[] copyRange(byte[] from, int start, int end) {
        byte[] result = new byte[end - start];
        System.arraycopy(from, start, result, 0, result.length);
        return result;
    }

}
