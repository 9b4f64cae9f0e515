package com.yc.pedometer.log;

import android.util.Log;

/**
 * Log of the home and device pages.
 */
public class LogHome {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
