package com.yc.pedometer.log;

import android.util.Log;

/**
 * Log of band quick switches.
 */
public class LogQuickSwitch {

    private static final String TAG = "LogQuickSwitch";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
