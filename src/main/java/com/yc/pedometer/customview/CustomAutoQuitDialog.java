/*
 * Builds a small notice dialog that closes on its own. The Builder makes its views once, in the
 * constructor, using the NoTitleDoubleDialog helpers, and the setters only change those views.
 * create() wraps them in a new dialog. On each show, the dialog's show listener starts an optional
 * fade-in and posts a delayed dismiss to the main thread. That dismiss happens only if the dialog
 * is still showing and its owner activity, when one is set, is not destroyed.
 */
package com.yc.pedometer.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A short notice (an optional image above a message) that closes itself: 1500 ms after it shows,
 * or the fade-in duration plus 1000 ms when one is set.
 */
public class CustomAutoQuitDialog extends Dialog {

    public CustomAutoQuitDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final LinearLayout root;
        private final ImageView imageView;
        private final TextView messageView;
        /**
         * Tied to the main looper, so the delayed dismiss always runs on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Zero until setAnimDuration is called, which means no fade and the fixed 1500 ms delay.
         */
        private int animDuration;

        public Builder(Context context) {
            this.context = context;
            // The panel comes from the shared helper, so this notice gets the same white
            // background and 20 dp padding as the other dialogs.
            root = NoTitleDoubleDialog.newPanel(context, LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            imageView = new ImageView(context);
            // Hidden until setImageRes supplies a picture, and GONE takes no space, so a text-only
            // notice has no empty gap.
            imageView.setVisibility(View.GONE);
            root.addView(imageView);
            messageView = NoTitleDoubleDialog.newText(context, 16);
            messageView.setGravity(Gravity.CENTER);
            root.addView(messageView);
        }

        public void setMessage(String message) {
            messageView.setText(message);
        }

        public void setImageRes(int resId) {
            imageView.setImageResource(resId);
            imageView.setVisibility(View.VISIBLE);
        }

        /** Fades the content in over this many milliseconds; set it before create(). */
        public void setAnimDuration(int ms) {
            animDuration = ms;
        }

        public void setMessageVisible(boolean visible) {
            messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public CustomAutoQuitDialog create() {
            final CustomAutoQuitDialog dialog = new CustomAutoQuitDialog(context);
            NoTitleDoubleDialog.setContent(dialog, root);
            // The show listener runs on every show, so showing the same dialog again restarts the
            // fade and posts another dismiss.
            dialog.setOnShowListener(d -> {
                if (animDuration > 0) {
                    root.setAlpha(0f);
                    root.animate().alpha(1f).setDuration(animDuration);
                }
                handler.postDelayed(() -> {
                    // A destroyed activity has taken the window away already.
                    Activity owner = dialog.getOwnerActivity();
                    if (dialog.isShowing() && (owner == null || !owner.isDestroyed())) {
                        dialog.dismiss();
                    }
                }, animDuration > 0 ? animDuration + 1000 : 1500);
            });
            return dialog;
        }
    }
}
