package com.yc.pedometer.log;

import android.util.Log;

/**
 * Log of requests to the servers.
 */
public class LogWeb {

    private static final String TAG = "LogWeb";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
