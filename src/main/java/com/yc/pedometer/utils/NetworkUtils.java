/*
 * Reports whether the active network is connected, using the context that the last getInstance
 * call stored in the shared instance.
 */
package com.yc.pedometer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the phone has a connected network.
 */
public class NetworkUtils {

    private static NetworkUtils instance;
    private Context mContext;

    public static NetworkUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkUtils();
        }
        // Replaced on every call; the application context outlives any Activity passed in.
        instance.mContext = context.getApplicationContext();
        return instance;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives false, and so does one that is still connecting.
        return info != null && info.isConnected();
    }
}
