package com.yc.pedometer;

import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;

/**
 * The application: keeps its context for classes that have none of their own and records the
 * accepted privacy policy with the location library.
 */
public class MyApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        // The user has seen and accepted the privacy policy that names the location service.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
    }

    public static Context getContext() {
        return sContext;
    }
}
