/*
 * Builds a full-width dialog from the alert layout and lets callers fill in a title, a message,
 * extra body views and up to two buttons. The constructor looks up the two buttons, the divider
 * and the button row once and keeps them in fields, so a layout missing any of these ids fails at
 * construction rather than at a later setter. The title, message and body views are looked up
 * again on every call instead of being cached. Setting the positive button changes the visibility
 * of the button row; setting the negative button changes only that button and the divider.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.blockchain.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class TransferAlertDialog extends Dialog {
    private Button negativeButton;
    private Button positiveButton;
    private View divider;
    private View buttonLayout;

    /**
     * Every step here depends on setContentView having run first: before it, findViewById has no
     * views to search.
     */
    public TransferAlertDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setContentView(R.layout.layout_sesl_alert_dialog);
        // A transparent window background, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog spans the window width. The attributes must be written back with
        // setAttributes to take effect.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Each lookup is checked for null before the cast, so a layout without that id throws a
        // NullPointerException here instead of leaving a null field.
        View positiveButton = findViewById(R.id.button1);
        if (positiveButton == null) {
            Intrinsics.throwNpe();
        }
        this.positiveButton = (Button) positiveButton;
        View negativeButton = findViewById(R.id.button2);
        if (negativeButton == null) {
            Intrinsics.throwNpe();
        }
        this.negativeButton = (Button) negativeButton;
        View divider = findViewById(R.id.sem_divider1);
        if (divider == null) {
            Intrinsics.throwNpe();
        }
        this.divider = divider;
        View buttonLayout = findViewById(R.id.layout_button);
        if (buttonLayout == null) {
            Intrinsics.throwNpe();
        }
        this.buttonLayout = buttonLayout;
    }

    public final void setTitleText(String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        ((TextView) findViewById(R.id.titleTextView)).setText(title);
    }

    public final void setMessageText(String body) {
        Intrinsics.checkParameterIsNotNull(body, "body");
        ((TextView) findViewById(R.id.messageTextView)).setText(body);
    }

    /**
     * Appends the view after the body container's existing children, so repeated calls stack views
     * in the order they were made.
     */
    public final void addBodyView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ((LinearLayout) findViewById(R.id.layout_body)).addView(view);
    }

    public final void setPositiveButton(String text, View.OnClickListener listener) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.positiveButton.setText(text);
        this.positiveButton.setOnClickListener(listener);
        // Only this setter reveals the whole button row.
        this.buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setPositiveButton, this reveals the negative button and its divider but leaves the
     * button row's visibility as it is, so the row depends on setPositiveButton having been
     * called.
     */
    public final void setNegativeButton(String text, View.OnClickListener listener) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.negativeButton.setText(text);
        this.negativeButton.setOnClickListener(listener);
        this.divider.setVisibility(View.VISIBLE);
        this.negativeButton.setVisibility(View.VISIBLE);
    }
}
