/*
 * Builds a dialog with no title bar, a transparent window background and full window width, whose
 * one text view shows whatever setMessage last set.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.samsung.android.sdk.blockchain.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

/**
 * Full-width dialog that shows only a message text.
 */
@Metadata
public final class TransferProgressDialog extends Dialog {
    private final TextView messageView;

    public TransferProgressDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // FEATURE_NO_TITLE must be requested before setContentView, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_sesl_progress_dialog);
        // Transparent, so only the layout's own background draws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        // MATCH_PARENT gives full width once written back with setAttributes.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // The text view is looked up once. A layout without it makes construction fail with a
        // NullPointerException.
        View findViewById = findViewById(R.id.messageTextView);
        if (findViewById == null) {
            Intrinsics.throwNpe();
        }
        this.messageView = (TextView) findViewById;
    }

    public final void setMessage(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Each call replaces the text, so it can change while the dialog is shown.
        this.messageView.setText(message);
    }
}
