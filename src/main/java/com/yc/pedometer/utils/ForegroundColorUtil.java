package com.yc.pedometer.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Colours the part of a text that is marked with two '#'.
 */
public class ForegroundColorUtil {

    private static ForegroundColorUtil instance;

    public static ForegroundColorUtil getInstance() {
        if (instance == null) {
            instance = new ForegroundColorUtil();
        }
        return instance;
    }

    /**
     * Shows text without its first two '#', the part between them in color; text without two
     * '#' is shown as it is.
     */
    public void foregroundColorSpanMidle(TextView textView, String text, int color) {
        int start = text == null ? -1 : text.indexOf('#');
        int end = start < 0 ? -1 : text.indexOf('#', start + 1);
        if (end < 0) {
            textView.setText(text);
            return;
        }
        String shown = text.substring(0, start) + text.substring(start + 1, end) + text.substring(end + 1);
        SpannableString span = new SpannableString(shown);
        if (end - 1 > start) {
            span.setSpan(new ForegroundColorSpan(color), start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
