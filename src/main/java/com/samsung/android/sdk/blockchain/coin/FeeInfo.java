/*
 * Holds three fee levels, slow, normal and fast, as BigIntegers that are never negative. The
 * constructor routes each value through its setter, so the same null and sign checks apply at
 * creation and on every later update. The zero initializers are overwritten by the constructor
 * before any getter can run.
 */
package com.samsung.android.sdk.blockchain.coin;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.math.BigInteger;

@Metadata
public class FeeInfo {

    private BigInteger slow = BigInteger.valueOf(0);
    private BigInteger normal = BigInteger.valueOf(0);
    private BigInteger fast = BigInteger.valueOf(0);

    public FeeInfo(BigInteger slow,
                   BigInteger normal,
                   BigInteger fast) {
        Intrinsics.checkParameterIsNotNull(slow, "slow");
        Intrinsics.checkParameterIsNotNull(normal, "normal");
        Intrinsics.checkParameterIsNotNull(fast, "fast");

        // A negative argument makes the constructor throw IllegalArgumentException. Because the
        // checks run in this order, slow and normal are validated before fast.
        setSlow(slow);
        setNormal(normal);
        setFast(fast);
    }

    public final BigInteger getSlow() {
        return slow;
    }

    public final void setSlow(BigInteger value) {
        Intrinsics.checkParameterIsNotNull(value, "value");

        // Zero is allowed; only values below zero are rejected. For example,
        // setSlow(BigInteger.valueOf(-1)) throws with the message "slow is lower than zero. slow =
        // -1" and leaves slow unchanged.
        if (value.compareTo(BigInteger.ZERO) < 0) {
            throw new IllegalArgumentException("slow is lower than zero." + " slow = " + value);
        }

        slow = value;
    }

    public final BigInteger getNormal() {
        return normal;
    }

    public final void setNormal(BigInteger value) {
        Intrinsics.checkParameterIsNotNull(value, "value");

        if (value.compareTo(BigInteger.ZERO) < 0) {
            throw new IllegalArgumentException("normal is lower than zero." + " normal = " + value);
        }

        normal = value;
    }

    public final BigInteger getFast() {
        return fast;
    }

    public final void setFast(BigInteger value) {
        Intrinsics.checkParameterIsNotNull(value, "value");

        if (value.compareTo(BigInteger.ZERO) < 0) {
            throw new IllegalArgumentException("fast is lower than zero." + " fast = " + value);
        }

        fast = value;
    }

    @Override
    public String toString() {
        return "FeeInfo(slow=" + slow + ", normal=" + normal + ", fast=" + fast + ")";
    }
}
