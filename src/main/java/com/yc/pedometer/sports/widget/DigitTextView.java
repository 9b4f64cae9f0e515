package com.yc.pedometer.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for changing numbers: its digits all take the same width, so a value does not
 * shift sideways as it changes.
 */
public class DigitTextView extends TextView {

    public DigitTextView(Context context) {
        this(context, null);
    }

    public DigitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFontFeatureSettings("tnum");
    }
}
