package com.samsung.android.sdk.blockchain.internal.masking;

import com.google.protobuf.ByteString;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class ByteStringKt {
    /**
     * Gives the bytes as lowercase hex with no "0x" prefix.
     */
    public static final String toHexString(ByteString byteString) {
        Intrinsics.checkParameterIsNotNull(byteString, "byteString");
        return Hex.encode(byteString.toByteArray());
    }
}
