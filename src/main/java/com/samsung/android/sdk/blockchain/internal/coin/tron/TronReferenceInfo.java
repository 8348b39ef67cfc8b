package com.samsung.android.sdk.blockchain.internal.coin.tron;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds refBlockBytes and refBlockHash. Equality and hash use both fields.
 */
@Metadata
public final class TronReferenceInfo {
    private final String refBlockBytes;
    private final String refBlockHash;

    /**
     * Mask 3 sets bits 1 and 2, so both fields become empty strings.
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
     * Bit 1 of i replaces str with "" and bit 2 replaces str2. For example, i = 2 keeps str and
     * empties str2.
     */
    public TronReferenceInfo(String str, String str2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? "" : str2);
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
     * Computes 31 * hash(refBlockBytes) + hash(refBlockHash), matching equals.
     */
    public int hashCode() {
        String str = this.refBlockBytes;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.refBlockHash;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TronReferenceInfo) {
                TronReferenceInfo tronReferenceInfo = (TronReferenceInfo) obj;
                if (Intrinsics.areEqual((Object) this.refBlockBytes, (Object) tronReferenceInfo.refBlockBytes) && Intrinsics.areEqual((Object) this.refBlockHash, (Object) tronReferenceInfo.refBlockHash)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
