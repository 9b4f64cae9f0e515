package com.yc.pedometer.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The timeout of the command last sent to the band.
 */
public class CommandTimeOut {

    private static CommandTimeOut instance;
    private Handler mHandler;

    public static CommandTimeOut getInstance() {
        if (instance == null) {
            instance = new CommandTimeOut();
        }
        return instance;
    }

    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /** Drops a pending timeout, if any. */
    public void cancelCommandTimeOut() {
        getHandler().removeCallbacksAndMessages(null);
    }
}
