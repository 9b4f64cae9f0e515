package com.yc.pedometer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.pedometer.MyApplication;

/**
 * The stored dates up to which each kind of data was synced, keys starting with "SyncDate".
 */
public class SyncDateUtils {

    private static final String PREFIX = "SyncDate";
    private static SyncDateUtils instance;

    public static SyncDateUtils getInstance() {
        if (instance == null) {
            instance = new SyncDateUtils();
        }
        return instance;
    }

    /** Forgets every sync date, so the next sync starts from the beginning. */
    public void removeAllSyncDate() {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("ute_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (String key : sp.getAll().keySet()) {
            if (key.startsWith(PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
