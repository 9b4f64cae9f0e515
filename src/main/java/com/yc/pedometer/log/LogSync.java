package com.yc.pedometer.log;

import android.util.Log;

/**
 * Log of syncing with the band.
 */
public class LogSync {

    private static final String TAG = "LogSync";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
