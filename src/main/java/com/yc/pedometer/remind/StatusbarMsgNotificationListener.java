/*
 * Logs only the package name of the app behind each posted notification; nothing is forwarded or
 * stored.
 */
package com.yc.pedometer.remind;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

/**
 * Receives the phone's notifications once the user grants notification access.
 */
public class StatusbarMsgNotificationListener extends NotificationListenerService {
    private static final String TAG = "StatusbarMsgListener";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.i(TAG, "notification posted by " + sbn.getPackageName());
    }
}
