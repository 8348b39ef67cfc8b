/*
 * Immutable pair of reference-block strings with value equality, built either from two non-null
 * strings or, through the no-argument constructor, as two empty strings. The mask constructor
 * replaces whichever arguments its bits select with "" before the two-argument constructor runs
 * its null checks.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class TronReferenceInfo {
    private final String refBlockBytes;
    private final String refBlockHash;

    /**
     * Mask 3 sets bits 1 and 2, so both null arguments become "" before they reach the null
     * checks.
     */
    public TronReferenceInfo() {
        this(null, null, 3, null);
    }

    public TronReferenceInfo(String refBlockBytes, String refBlockHash) {
        Intrinsics.checkParameterIsNotNull(refBlockBytes, "refBlockBytes");
        Intrinsics.checkParameterIsNotNull(refBlockHash, "refBlockHash");
        this.refBlockBytes = refBlockBytes;
        this.refBlockHash = refBlockHash;
    }

    /**
     * Bit 1 of mask replaces refBlockBytes with "" and bit 2 replaces refBlockHash. For example,
     * mask 2 keeps refBlockBytes and empties refBlockHash.
     */
    public TronReferenceInfo(String refBlockBytes, String refBlockHash, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : refBlockBytes, (mask & 2) != 0 ? "" : refBlockHash);
    }

    public final String getRefBlockBytes() {
        return this.refBlockBytes;
    }

    public final String getRefBlockHash() {
        return this.refBlockHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TronReferenceInfo(refBlockBytes=");
        sb.append(this.refBlockBytes);
        sb.append(", refBlockHash=");
        sb.append(this.refBlockHash);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Combines the field hashes as 31 times the first plus the second, which stays consistent with
     * equals on both fields; for example, hashes 2 and 5 give 67.
     */
    public int hashCode() {
        int hashCode = (refBlockBytes != null ? refBlockBytes.hashCode() : 0) * 31;
        return hashCode + (refBlockHash != null ? refBlockHash.hashCode() : 0);
    }

    /**
     * Returns true for the same instance; otherwise it returns true only for another
     * TronReferenceInfo whose two strings are both equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TronReferenceInfo) {
                TronReferenceInfo tronReferenceInfo = (TronReferenceInfo) obj;
                if (Intrinsics.areEqual(this.refBlockBytes, tronReferenceInfo.refBlockBytes) && Intrinsics.areEqual(this.refBlockHash, tronReferenceInfo.refBlockHash)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
