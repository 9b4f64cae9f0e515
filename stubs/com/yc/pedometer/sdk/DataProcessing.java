// Stand-in for the band SDK's report parser (DataProcessing of the band maker's SDK). The band is a
// device and is not rebuilt: its reports arrive through the on...Report methods, which the
// Bluetooth layer (or a test, acting as the band) calls.
package com.yc.pedometer.sdk;

import android.content.Context;

import com.yc.pedometer.listener.QuickSwitchListener;

/**
 * Turns the band's reports into listener calls and keeps the running step count.
 */
public class DataProcessing {
    private static DataProcessing instance;
    private volatile QuickSwitchListener mQuickSwitchListener;
    private int steps;

    private DataProcessing() {
    }

    public static synchronized DataProcessing getInstance(Context context) {
        if (instance == null) {
            instance = new DataProcessing();
        }
        return instance;
    }

    /** Sets the listener that the band's quick-switch reports go to. */
    public void setOnQuickSwitchListener(QuickSwitchListener listener) {
        mQuickSwitchListener = listener;
    }

    /** The band reports that one of its quick switches (a function bit) changed. */
    public void onQuickSwitchReport(int functionType, boolean isOpen) {
        QuickSwitchListener listener = mQuickSwitchListener;
        if (listener != null) {
            listener.OnSwitchChange(functionType, isOpen);
        }
    }

    /** Zeroes the step count. */
    public void reSetSteps() {
        steps = 0;
    }
}
