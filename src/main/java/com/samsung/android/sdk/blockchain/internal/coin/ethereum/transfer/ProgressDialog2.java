package com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.samsung.android.sdk.blockchain.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

/**
 * Full-width dialog that shows only a message text.
 */
@Metadata
public final class ProgressDialog2 extends Dialog {
    private final TextView messageView;

    public ProgressDialog2(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // 1 is FEATURE_NO_TITLE. It must be requested before setContentView, or the platform
        // throws.
        requestWindowFeature(1);
        setContentView(R.layout.layout_sesl_progress_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window it = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(it, "this.window");
        android.view.WindowManager.LayoutParams lp = it.getAttributes();
        // -1 is MATCH_PARENT, giving full width once written back with setAttributes.
        lp.width = -1;
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "this.window");
        window.setAttributes(lp);
        View findViewById = findViewById(R.id.messageTextView);
        if (findViewById == null) {
            Intrinsics.throwNpe();
        }
        this.messageView = (TextView) findViewById;
    }

    public final void setMessage(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.messageView.setText(message);
    }
}
