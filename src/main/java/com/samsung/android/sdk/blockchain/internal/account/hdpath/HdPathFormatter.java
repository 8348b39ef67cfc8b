/*
 * Turns HD derivation path pieces into one path string. formatTwoDepthPath builds a complete path
 * from a base and a hardened index, and formatThreeDepthPath extends a path that is already built.
 * Neither method keeps state, and both are reached through the shared INSTANCE.
 */
package com.samsung.android.sdk.blockchain.internal.account.hdpath;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class HdPathFormatter {

    public static final HdPathFormatter INSTANCE = new HdPathFormatter();

    private HdPathFormatter() { }

    // Builds "m/<twoDepthHdPath>/<index>'" and appends the optional non-hardened levels.
    public final String formatTwoDepthPath(String twoDepthHdPath, int secondDepthIndex, Integer thirdDepthIndex, Integer fourthDepthIndex) {
        Intrinsics.checkNotNullParameter(twoDepthHdPath, "twoDepthHdPath");
        StringBuilder builder = new StringBuilder();
        builder.append("m/");
        builder.append(twoDepthHdPath);
        builder.append("/");
        // The index gets a trailing apostrophe to mark it hardened; for example, base 44'/60' with
        // index 0, third 0 and fourth 1 gives m/44'/60'/0'/0/1.
        builder.append(secondDepthIndex);
        builder.append("'");
        // Each optional level is tested on its own, so a null level adds nothing, not even its
        // slash.
        if (thirdDepthIndex != null) {
            builder.append("/");
            builder.append(thirdDepthIndex.intValue());
        }
        if (fourthDepthIndex != null) {
            builder.append("/");
            builder.append(fourthDepthIndex.intValue());
        }
        return builder.toString();
    }

    // Appends the optional levels to an already built path.
    public final String formatThreeDepthPath(String threeDepthHdPath, Integer fourthDepthIndex, Integer fifthDepthIndex) {
        Intrinsics.checkNotNullParameter(threeDepthHdPath, "threeDepthHdPath");
        StringBuilder builder = new StringBuilder();
        // No m/ prefix is added here because the input is taken as already complete; m/44'/60'/0'
        // with 0 and 3 becomes m/44'/60'/0'/0/3.
        builder.append(threeDepthHdPath);
        if (fourthDepthIndex != null) {
            builder.append("/");
            builder.append(fourthDepthIndex.intValue());
        }
        if (fifthDepthIndex != null) {
            builder.append("/");
            builder.append(fifthDepthIndex.intValue());
        }
        return builder.toString();
    }
}
