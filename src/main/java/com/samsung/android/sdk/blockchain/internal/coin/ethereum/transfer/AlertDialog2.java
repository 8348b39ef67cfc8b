package com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.blockchain.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

/**
 * Full-width dialog built on layout_sesl_alert_dialog. Buttons are configured only through the two
 * setters below.
 */
@Metadata
public final class AlertDialog2 extends Dialog {
    private Button negativeButton;
    private Button positiveButton;
    private View divider;
    private View buttonLayout;

    public AlertDialog2(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setContentView(R.layout.layout_sesl_alert_dialog);
        // Color 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "this.window");
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // -1 is MATCH_PARENT, so the dialog spans the window width. The attributes must be written
        // back with setAttributes to take effect.
        lp.width = -1;
        Window window2 = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window2, "this.window");
        window2.setAttributes(lp);
        // Each required view is looked up once. If the layout lacks it, construction fails with a
        // NullPointerException.
        View findViewById = findViewById(R.id.button1);
        if (findViewById == null) {
            Intrinsics.throwNpe();
        }
        this.positiveButton = (Button) findViewById;
        View findViewById2 = findViewById(R.id.button2);
        if (findViewById2 == null) {
            Intrinsics.throwNpe();
        }
        this.negativeButton = (Button) findViewById2;
        View findViewById3 = findViewById(R.id.sem_divider1);
        if (findViewById3 == null) {
            Intrinsics.throwNpe();
        }
        this.divider = findViewById3;
        View findViewById4 = findViewById(R.id.layout_button);
        if (findViewById4 == null) {
            Intrinsics.throwNpe();
        }
        this.buttonLayout = findViewById4;
    }

    public final void setTitleText(String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        TextView textView = (TextView) findViewById(R.id.titleTextView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "this.titleTextView");
        textView.setText(title);
    }

    public final void setMessageText(String body) {
        Intrinsics.checkParameterIsNotNull(body, "body");
        TextView textView = (TextView) findViewById(R.id.messageTextView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "this.messageTextView");
        textView.setText(body);
    }

    /**
     * Views are appended in call order, so repeated calls stack them.
     */
    public final void addBodyView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ((LinearLayout) findViewById(R.id.layout_body)).addView(view);
    }

    public final void setPositiveButton(String text, View.OnClickListener listener) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        Button button = this.positiveButton;
        button.setText(text);
        button.setOnClickListener(listener);
        // 0 is View.VISIBLE. Only this setter reveals the whole button row.
        this.buttonLayout.setVisibility(0);
    }

    public final void setNegativeButton(String text, View.OnClickListener listener) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        Button button = this.negativeButton;
        button.setText(text);
        button.setOnClickListener(listener);
        // The divider appears with the negative button, but the row holding them is shown only by
        // setPositiveButton.
        this.divider.setVisibility(0);
        this.negativeButton.setVisibility(0);
    }
}
