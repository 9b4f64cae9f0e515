package com.yc.pedometer.log;

import android.util.Log;

/**
 * Log of binding, connecting and unbinding.
 */
public class LogConnect {

    private static final String TAG = "LogConnect";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
