/*
 * Sends update-check messages to the Android log at info level under one fixed tag.
 */
package com.yc.pedometer.log;

import android.util.Log;

/**
 * Log of update checks.
 */
public class LogUpdate {

    private static final String TAG = "LogUpdate";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
