/*
 * Snapshot of a Tron account: whether it is active, its balance, frozen balance, bandwidth,
 * energy, and TRC10 holdings keyed by string. Values are fixed at construction and compared field
 * by field. They are printed in full only when debug logging is enabled, so other logs show just
 * the active flag and how many TRC10 entries exist.
 */
package com.samsung.android.sdk.blockchain.tron;

import com.samsung.android.sdk.blockchain.internal.masking.Logger;

import kotlin.Metadata;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;
import java.util.Map;

@Metadata
public final class TronAccountInfo {
    private final boolean active;
    private final BigInteger balance;
    private final BigInteger bandwidth;
    private final BigInteger energy;
    private final BigInteger frozenBalance;
    private final Map<String, BigInteger> trc10;

    /**
     * Every reference argument must be non-null. The cast of trc10 only changes how its value type
     * is declared, since each entry already is a BigInteger or a subtype.
     */
    public TronAccountInfo(boolean active, BigInteger balance, BigInteger frozenBalance, BigInteger bandwidth, BigInteger energy, Map<String, ? extends BigInteger> trc10) {
        Intrinsics.checkParameterIsNotNull(balance, "balance");
        Intrinsics.checkParameterIsNotNull(frozenBalance, "frozenBalance");
        Intrinsics.checkParameterIsNotNull(bandwidth, "bandwidth");
        Intrinsics.checkParameterIsNotNull(energy, "energy");
        Intrinsics.checkParameterIsNotNull(trc10, "trc10");
        this.active = active;
        this.balance = balance;
        this.frozenBalance = frozenBalance;
        this.bandwidth = bandwidth;
        this.energy = energy;
        this.trc10 = (Map<String, BigInteger>) trc10;
    }

    /**
     * Returns the active flag; this is the only accessor for it.
     */
    public final boolean component1() {
        return this.active;
    }

    public final BigInteger getBalance() {
        return this.balance;
    }

    public final Map<String, BigInteger> getTrc10() {
        return this.trc10;
    }

    /**
     * Bit 1 is never tested, so active always comes from the caller. Bits 2, 4, 8, 16 and 32
     * replace balance, frozen balance, bandwidth, energy and trc10 with zero or an empty map. For
     * example, mask 6 zeroes balance and frozen balance only.
     */
    public TronAccountInfo(boolean active, BigInteger balance, BigInteger frozenBalance, BigInteger bandwidth, BigInteger energy, Map trc10, int mask, DefaultConstructorMarker marker) {
        this(active, (mask & 2) != 0 ? BigInteger.ZERO : balance, (mask & 4) != 0 ? BigInteger.ZERO : frozenBalance, (mask & 8) != 0 ? BigInteger.ZERO : bandwidth, (mask & 16) != 0 ? BigInteger.ZERO : energy, (mask & 32) != 0 ? MapsKt.emptyMap() : trc10);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TronAccountInfo)) {
            return false;
        }
        TronAccountInfo tronAccountInfo = (TronAccountInfo) obj;
        // All six fields must match, and the map is compared entry by entry through Map.equals.
        if (!(this.active == tronAccountInfo.active) || !Intrinsics.areEqual(this.balance, tronAccountInfo.balance) || !Intrinsics.areEqual(this.frozenBalance, tronAccountInfo.frozenBalance) || !Intrinsics.areEqual(this.bandwidth, tronAccountInfo.bandwidth) || !Intrinsics.areEqual(this.energy, tronAccountInfo.energy) || !Intrinsics.areEqual(this.trc10, tronAccountInfo.trc10)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order equals checks them, so equal
        // objects hash equally; active counts as 1 or 0.
        int activeHash = this.active ? 1 : 0;
        int hashCode = (((((((((activeHash * 31) + this.balance.hashCode()) * 31) + this.frozenBalance.hashCode()) * 31) + this.bandwidth.hashCode()) * 31) + this.energy.hashCode()) * 31) + this.trc10.hashCode();
        return hashCode;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Without debug logging, amounts are left out and trc10 is reduced to its size, for
        // example "active = true, trc10 = 2".
        if (Logger.INSTANCE.isDebugEnabled()) {
            sb.append("active = " + this.active);
            sb.append(", ");
            sb.append("balance = " + this.balance);
            sb.append(", ");
            sb.append("frozenBalance = " + this.frozenBalance);
            sb.append(", ");
            sb.append("bandwidth = " + this.bandwidth);
            sb.append(", ");
            sb.append("energy = " + this.energy);
            sb.append(", ");
            sb.append("trc10 = " + this.trc10);
        } else {
            sb.append("active = " + this.active);
            sb.append(", ");
            sb.append("trc10 = " + this.trc10.size());
        }
        return sb.toString();
    }
}
