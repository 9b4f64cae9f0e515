/*
 * Builds a progress dialog whose Builder puts a spinner and a message in one horizontal row.
 * create() wraps that row in a new dialog, and the Builder keeps the dialog so dismissDialog() can
 * close it later.
 */
package com.yc.pedometer.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinning progress bar beside a message, shown while the app waits for an answer.
 */
public class CustomCardProgressDialog extends Dialog {

    public CustomCardProgressDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final LinearLayout root;
        private final TextView messageView;
        /**
         * The dialog from the most recent create(). It is null before create(), so dismissDialog()
         * does nothing until then.
         */
        private CustomCardProgressDialog dialog;

        public Builder(Context context) {
            this.context = context;
            root = NoTitleDoubleDialog.newPanel(context, LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.addView(new ProgressBar(context));
            messageView = NoTitleDoubleDialog.newText(context, 16);
            // The 16 dp left padding keeps the message clear of the spinner, and dp scales it by
            // the screen density.
            messageView.setPadding(NoTitleDoubleDialog.dp(context, 16), 0, 0, 0);
            root.addView(messageView);
        }

        public void setMessage(String message) {
            messageView.setText(message);
        }

        public CustomCardProgressDialog create() {
            dialog = new CustomCardProgressDialog(context);
            NoTitleDoubleDialog.setContent(dialog, root);
            return dialog;
        }

        /** Closes the dialog made by create() if it is showing. */
        public void dismissDialog() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
