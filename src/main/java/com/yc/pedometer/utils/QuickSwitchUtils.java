package com.yc.pedometer.utils;

/**
 * Tells whether the bound device reported a quick switch: one stored word of bits.
 */
public class QuickSwitchUtils {

    public static boolean isSupportQuickSwitchList(int bit) {
        return (SPUtil.getInstance().getQuickSwitchList() & bit) != 0;
    }
}
