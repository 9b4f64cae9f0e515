package com.yc.pedometer;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new application for each test but keeps the static fields: this drops the singletons
 * that hold the previous test's context, views or state. Call it first in each test's @Before.
 */
public final class TestApp {
    private static final String[] SINGLETONS = {
            "com.yc.pedometer.fragment.FragmentSmartPlay", "com.yc.pedometer.fragment.FragmentHomePage",
            "com.yc.pedometer.update.Updates", "com.yc.pedometer.ble.ClsUtils",
            "com.yc.pedometer.Friends.FriendsHttpPostUtils", "com.yc.pedometer.log.upload.OssUploadFile",
            "com.yc.pedometer.weather.WeatherUtil", "com.yc.pedometer.ScanConnectProcess",
            "com.yc.pedometer.sports.db.DataRepo", "com.yc.pedometer.utils.SyncParameterUtils",
            "com.yc.pedometer.utils.SPUtil", "com.yc.pedometer.utils.NetworkUtils",
            "com.yc.pedometer.utils.CommandTimeOut", "com.yc.pedometer.utils.SyncDateUtils",
            "com.yc.pedometer.sdk.UTESQLOperate", "com.yc.pedometer.sdk.BLEServiceOperate",
            "com.yc.pedometer.sdk.WriteCommandToBLE", "com.yc.pedometer.sdk.DataProcessing"};

    private TestApp() {
    }

    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
