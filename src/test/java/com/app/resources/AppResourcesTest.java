/*
 * Checks that each AppResources constant equals the generated R value of the wallet or blockchain
 * module. It also checks that the chooser layout inflates under Robolectric with its three buttons
 * and the icon reachable through those constants.
 */
package com.app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    @Test
    public void generatedIdsMatchAppResources() {
        // The ids are plain ints, so any generated resource that no longer matches its
        // AppResources copy fails here.
        assertEquals(AppResources.LayoutIds.wallet_select, com.payment.wallet.R.layout.wallet_select);
        assertEquals(AppResources.ViewIds.samsung_click, com.payment.wallet.R.id.samsung_click);
        assertEquals(AppResources.ViewIds.math_wallet_click, com.payment.wallet.R.id.math_wallet_click);
        assertEquals(AppResources.ViewIds.token_poket_click, com.payment.wallet.R.id.token_poket_click);
        assertEquals(AppResources.StyleIds.YafetDialogTheme, com.payment.wallet.R.style.YafetDialogTheme);
        assertEquals(AppResources.DrawableIds.samsung_icon, com.samsung.android.sdk.blockchain.R.drawable.samsung_icon);
    }

    @Test
    public void chooserLayoutInflatesByItsAppResourcesNumbers() {
        // Inflating with a null parent returns the layout's root view, which is enough for
        // findViewById to reach the buttons.
        View v = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(AppResources.LayoutIds.wallet_select, null);
        assertNotNull(v.findViewById(AppResources.ViewIds.samsung_click));
        assertNotNull(v.findViewById(AppResources.ViewIds.math_wallet_click));
        assertNotNull(v.findViewById(AppResources.ViewIds.token_poket_click));
        assertNotNull(RuntimeEnvironment.getApplication().getDrawable(AppResources.DrawableIds.samsung_icon));
    }
}
