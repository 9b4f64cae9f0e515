package com.yc.pedometer.customview;

import android.content.Context;

/**
 * Tells that locating or fetching the weather failed: a message and one button (the negative
 * button stays hidden while no label is set for it). Only a button closes it.
 */
public class WeatherExceptionDialog extends NoTitleDoubleDialog {

    public WeatherExceptionDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public static class Builder extends NoTitleDoubleDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public WeatherExceptionDialog create() {
            return attach(new WeatherExceptionDialog(context));
        }
    }
}
