package com.samsung.android.sdk.blockchain.internal.masking;

import com.google.protobuf.ByteString;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class ByteStringKt {
    /**
     * Gives the bytes as lowercase hex with no "0x" prefix. Mask 2 selects the default for
     * withPrefix.
     */
    public static final String toHexString(ByteString byteString) {
        Intrinsics.checkParameterIsNotNull(byteString, "$this$toHexString");
        Hex hex = Hex.INSTANCE;
        byte[] toByteArray = byteString.toByteArray();
        Intrinsics.checkExpressionValueIsNotNull(toByteArray, "this.toByteArray()");
        return Hex.encode$default(hex, toByteArray, false, 2, null);
    }
}
