package com.yc.pedometer.utils;

import com.yc.pedometer.MyApplication;

/**
 * Resource texts for classes that have no context of their own.
 */
public class StringUtil {

    private static StringUtil instance;

    public static StringUtil getInstance() {
        if (instance == null) {
            instance = new StringUtil();
        }
        return instance;
    }

    public String getStringResources(int resId) {
        return MyApplication.getContext().getResources().getString(resId);
    }

    public String[] getStringArray(int resId) {
        return MyApplication.getContext().getResources().getStringArray(resId);
    }

    /**
     * A whole percentage, e.g. 45 gives "45%".
     */
    public String getStringResourcesPercent(int value) {
        return value + "%";
    }
}
