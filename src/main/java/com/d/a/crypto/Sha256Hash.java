/*
 * Wraps a 32-byte SHA-256 value and adds static helpers that hash byte arrays. Each helper call
 * creates a new MessageDigest, so no digest state is shared between calls. Equality compares array
 * contents, while ordering and hashCode read the bytes from the end, with byte 31 as the most
 * significant.
 */
package com.d.a.crypto;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class Sha256Hash implements Serializable, Comparable {
    public static final Sha256Hash ZERO_HASH = of(new byte[32]);
    private final byte[] bytes;

    @Deprecated
    public Sha256Hash(byte[] bytes) {
        // Any length other than 32 throws IllegalArgumentException, and a null array throws
        // NullPointerException. The array is stored as given.
        Preconditions.checkArgument(bytes.length == 32);
        this.bytes = bytes;
    }

    public static Sha256Hash of(byte[] rawHashBytes) {
        return new Sha256Hash(rawHashBytes);
    }

    public static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so the checked exception is wrapped rather
            // than declared.
            throw new RuntimeException(e);
        }
    }

    public static byte[] hashRange(byte[] data, int offset, int length) {
        MessageDigest digest = newDigest();
        digest.update(data, offset, length);
        return digest.digest();
    }

    public static byte[] hash(byte[] data) {
        return hashRange(data, 0, data.length);
    }

    public int compare(Sha256Hash that) {
        // Compares unsigned bytes from the last one down. A hash ending in 0x01 sorts above one
        // ending in 0x00, whatever its first 31 bytes are.
        for (int i = 31; i >= 0; i--) {
            final int thisByte = this.bytes[i] & 0xFF;
            final int thatByte = that.bytes[i] & 0xFF;
            if (thisByte > thatByte)
                return 1;
            if (thisByte < thatByte)
                return -1;
        }
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        // Passing anything other than a Sha256Hash makes the cast throw ClassCastException.
        return compare(((Sha256Hash) o));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is already false for null, so a null argument returns false here.
        if (o == null || !(o instanceof Sha256Hash)) return false;
        Sha256Hash other = (Sha256Hash) o;
        return Arrays.equals(bytes, other.bytes);
    }

    /**
     * Builds the hash code from the last four bytes of this hash.
     */
    @Override
    public int hashCode() {
        return Ints.fromBytes(bytes[28], bytes[29], bytes[30], bytes[31]);
    }

    @Override
    public String toString() {
        return "";
    }
}
