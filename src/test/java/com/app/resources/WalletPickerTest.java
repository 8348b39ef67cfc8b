/*
 * Covers picker paths that need no wallet app: cancelling the chooser dialog, the samsung_click
 * button on a brand other than samsung, and the base58check-to-hex conversion of TRON addresses.
 */
package com.app.resources;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WalletPickerTest {
    private final PayKit kit = new PayKit();

    @Test
    public void cancellingTheChooserCancels() {
        kit.picker.startPayment("ETH", "gamePay", PayKit.ORDER);
        ShadowDialog.getLatestDialog().cancel();

        assertEquals("onCancel(-1)", kit.outcome());
    }

    @Test
    public void samsungOnAnotherBrandFails() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "other");
        kit.pay("ETH", "gamePay", AppResources.ViewIds.samsung_click);

        assertEquals("onFailure(-1)", kit.outcome());
    }

    @Test
    public void base58CheckToHexGivesEmptyOnABadChecksum() {
        assertEquals("417c290712c26930cb82f6940f25e2be6e0f3e6aae", WalletPicker.base58CheckToHex("TMHhwVhiYSjjGbJN6fpaBHWqC46gxTFfxC"));
        // Changing only the last character breaks the checksum, and the result is an empty string
        // rather than an exception.
        assertEquals("", WalletPicker.base58CheckToHex("TMHhwVhiYSjjGbJN6fpaBHWqC46gxTFfxD"));
    }
}
