package com.yc.pedometer.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a message and up to two buttons, no title. The Builder makes the views once and
 * keeps them, so its setters also change a dialog that is already showing. The static helpers
 * build the views of every dialog in this package.
 */
public class NoTitleDoubleDialog extends Dialog {

    static final int TEXT_COLOR = 0xFF212121;
    static final int BUTTON_COLOR = 0xFF1565C0;

    public NoTitleDoubleDialog(Context context) {
        super(context);
    }

    static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** A white panel with padding, the root of a dialog's content. */
    static LinearLayout newPanel(Context context, int orientation) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(orientation);
        panel.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 20);
        panel.setPadding(pad, pad, pad, pad);
        return panel;
    }

    static TextView newText(Context context, int sp) {
        TextView text = new TextView(context);
        text.setTextColor(TEXT_COLOR);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return text;
    }

    /** Puts the content in the dialog, without the window title, on a white background. */
    static void setContent(Dialog dialog, View content) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public static class Builder {
        protected final Context context;
        /** The message, then the button row; subclasses may add views to it. */
        protected final LinearLayout root;
        private final TextView messageView;
        private final Button positiveButton;
        private final Button negativeButton;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private Dialog dialog;

        public Builder(Context context) {
            this.context = context;
            root = newPanel(context, LinearLayout.VERTICAL);
            messageView = newText(context, 16);
            root.addView(messageView);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, dp(context, 16), 0, 0);
            negativeButton = newButton(DialogInterface.BUTTON_NEGATIVE);
            positiveButton = newButton(DialogInterface.BUTTON_POSITIVE);
            buttons.addView(negativeButton);
            buttons.addView(positiveButton);
            root.addView(buttons);
        }

        /** A hidden button until its label is set; a tap goes to its listener. */
        private Button newButton(final int which) {
            Button button = new Button(context);
            button.setTextColor(BUTTON_COLOR);
            button.setBackgroundColor(0xFFEEEEEE);
            button.setAllCaps(false);
            button.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(context, 8);
            button.setLayoutParams(params);
            button.setOnClickListener(v -> {
                DialogInterface.OnClickListener listener =
                        which == DialogInterface.BUTTON_POSITIVE ? positiveListener : negativeListener;
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            return button;
        }

        public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveListener = listener;
            positiveButton.setText(text);
            positiveButton.setVisibility(View.VISIBLE);
        }

        public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeListener = listener;
            negativeButton.setText(text);
            negativeButton.setVisibility(View.VISIBLE);
        }

        public void setMessage(String message) {
            messageView.setText(message);
        }

        /** Relabels both buttons and replaces the message. */
        public void updateMessage(String confirm, String cancel, String content) {
            positiveButton.setText(confirm);
            negativeButton.setText(cancel);
            messageView.setText(content);
        }

        public NoTitleDoubleDialog create() {
            return attach(new NoTitleDoubleDialog(context));
        }

        /** Gives the content to the dialog the buttons act on. */
        protected <T extends Dialog> T attach(T newDialog) {
            dialog = newDialog;
            setContent(newDialog, root);
            return newDialog;
        }
    }
}
