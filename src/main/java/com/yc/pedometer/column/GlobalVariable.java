package com.yc.pedometer.column;

import android.app.Activity;

/**
 * App-wide state shared between screens while the process lives.
 */
public class GlobalVariable {

    public static int localAPKVersion = 0;
    public static boolean IS_APK_HAS_NEW_VERSION = false;
    public static boolean IS_BLE_HAS_NEW_VERSION = false;
    public static boolean isMenstruationChange = false;
    public static boolean IS_BT3_PAIRING = false;
    public static boolean IS_MANUAL_UNBIND = false;
    /** true while no sync runs. */
    public static boolean SYNC_CLICK_ENABLE = true;
    /** 1 = connecting. */
    public static int CONNECTION_STATUS = 0;
    public static int menstruationDayPageCount = 0;
    public static int stepDayPageCount = 0;
    public static int sleepDayPageCount = 0;
    public static int rateDayPageCount = 0;
    public static int bpDayPageCount = 0;
    /** The activity last resumed. */
    public static Activity currentActivity;
}
