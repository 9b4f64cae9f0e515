package com.yc.pedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.pedometer.standin.StandInServer;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.Arrays;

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

    /** Starts the stand-in server on the app's port; another test run may hold the port for a while. */
    public static StandInServer startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return StandInServer.start(18765);
            } catch (BindException e) {
                if (i == 600) throw e;
            }
            Thread.sleep(100);
        }
    }

    /** The user answers the system's permission request, and the system hands the answer back to the activity. */
    public static void answer(Activity activity, boolean allow) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (allow) shadowOf(activity.getApplication()).grantPermissions(names);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under v, each followed by '|'. */
    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** The first TextView under v that shows text, or null. */
    public static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
