package com.yc.pedometer.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.listener.OnServerCallbackListener;
import com.yc.pedometer.log.LogUpdate;
import com.yc.pedometer.utils.SPUtil;
import com.yc.pedometer.utils.ServerRequest;

import java.net.HttpURLConnection;

/**
 * Asks the update server for the latest APK and firmware versions and keeps them in the
 * SharedPreferences file "ute_update" (keys apkVersionCode, apkDescription, bleVersion).
 * The constructor makes no Handler, so getInstance may be called on any thread.
 */
public class Updates {
    private static final String PREFS = "ute_update";
    private static final String KEY_APK_CODE = "apkVersionCode";
    private static final String KEY_APK_DESCRIPTION = "apkDescription";
    private static final String KEY_BLE_VERSION = "bleVersion";
    /** Sent to the handler when the server could not be asked. */
    private static final int MSG_SERVER_FAIL = 200;
    private static Updates instance;
    private final Context mContext;
    private final SharedPreferences mPrefs;
    private volatile Handler mHandler;
    private volatile OnServerCallbackListener mListener;
    private volatile OnServerCallbackListener mListenerSmartPlay;

    private Updates(Context context) {
        mContext = context.getApplicationContext();
        mPrefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized Updates getInstance(Context context) {
        if (instance == null) {
            instance = new Updates(context);
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /** The About screen's listener. */
    public void setOnServerCallbackListener(OnServerCallbackListener listener) {
        mListener = listener;
    }

    /** The device page's listener. */
    public void setOnServerCallbackListener_smartPlay(OnServerCallbackListener listener) {
        mListenerSmartPlay = listener;
    }

    /**
     * Returns at once; a worker thread asks the server. A reply is stored and reported to both
     * listeners; a failure sends 200 to the handler.
     */
    public void accessServerVersionStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = request();
                if (response == null) {
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_SERVER_FAIL);
                    }
                    return;
                }
                boolean apkHasNew = !isAPKNewest(GlobalVariable.localAPKVersion);
                boolean bleHasNew = getBLEVersionStatus(SPUtil.getInstance().getImgLocalVersion()) == 1;
                LogUpdate.i("update server: " + response + ", apkHasNew=" + apkHasNew + ", bleHasNew=" + bleHasNew);
                for (OnServerCallbackListener listener : new OnServerCallbackListener[]{mListener, mListenerSmartPlay}) {
                    if (listener != null) {
                        listener.OnServerCallback(1, response);
                        listener.OnUpdateCallBack(apkHasNew, bleHasNew, false);
                    }
                }
            }
        }, "update-check").start();
    }

    /** GETs "update" and stores the versions; the response text, or null on any failure. */
    private String request() {
        try {
            ServerRequest answer = ServerRequest.send(mContext, "update", null);
            if (answer.code != HttpURLConnection.HTTP_OK) {
                LogUpdate.i("update server answered " + answer.code);
                return null;
            }
            String response = answer.text;
            JsonObject json = new Gson().fromJson(response, JsonObject.class);
            mPrefs.edit()
                    .putInt(KEY_APK_CODE, json.get(KEY_APK_CODE).getAsInt())
                    .putString(KEY_APK_DESCRIPTION, json.get(KEY_APK_DESCRIPTION).getAsString())
                    .putString(KEY_BLE_VERSION, json.get(KEY_BLE_VERSION).getAsString())
                    .commit();
            return response;
        } catch (Exception e) {
            LogUpdate.i("update server failed: " + e);
            return null;
        }
    }

    /** True when the stored latest APK version code is not above the local one (or none is stored). */
    public boolean isAPKNewest(int localVersionCode) {
        return mPrefs.getInt(KEY_APK_CODE, 0) <= localVersionCode;
    }

    public String getAPKDescription() {
        return mPrefs.getString(KEY_APK_DESCRIPTION, "");
    }

    /** 1 when the stored latest firmware version is newer than local, else 0 (also when none is stored). */
    public int getBLEVersionStatus(String local) {
        String latest = mPrefs.getString(KEY_BLE_VERSION, null);
        if (latest == null || latest.isEmpty()) {
            return 0;
        }
        return compareVersions(latest, local == null ? "0" : local) > 0 ? 1 : 0;
    }

    /**
     * Compares the digit groups of two versions one by one as numbers ("1.10" > "1.9",
     * "V2" > "1.9.9"); a missing group counts as 0.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.replaceAll("^\\D+", "").split("\\D+");
        String[] pb = b.replaceAll("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].replaceFirst("^0+", "") : "";
            String y = i < pb.length ? pb[i].replaceFirst("^0+", "") : "";
            int c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** Forgets the stored versions and description. */
    public void clearUpdateSetting() {
        mPrefs.edit().clear().apply();
    }
}
