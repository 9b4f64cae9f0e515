/*
 * Extends the two-button dialog with a bold title placed at the top of the Builder's panel. The
 * dialog is made non-cancelable, so the back key and taps outside do not close it.
 */
package com.yc.pedometer.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Asks whether to switch to the located city: a title above the message and two buttons. Only a
 * button closes it.
 */
public class SwitchCityDialog extends NoTitleDoubleDialog {

    public SwitchCityDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public static class Builder extends NoTitleDoubleDialog.Builder {
        private final TextView titleView;

        public Builder(Context context) {
            super(context);
            titleView = newText(context, 18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(0, 0, 0, dp(context, 12));
            titleView.setVisibility(View.GONE);
            // Index 0 puts the title above the message and button row that the parent Builder has
            // already added.
            root.addView(titleView, 0);
        }

        public void setTitle(String title) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        @Override
        public SwitchCityDialog create() {
            return attach(new SwitchCityDialog(context));
        }
    }
}
