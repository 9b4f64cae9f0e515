package com.yc.pedometer.Friends;

import android.content.Context;

import com.yc.pedometer.log.LogWeb;
import com.yc.pedometer.utils.SPUtil;
import com.yc.ute.fitvigor.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the account server. Blocking: call off the main thread.
 */
public class FriendsHttpPostUtils {
    private static final int TIMEOUT_MS = 5000;
    private static FriendsHttpPostUtils instance;
    private final Context mContext;

    private FriendsHttpPostUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized FriendsHttpPostUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FriendsHttpPostUtils(context);
        }
        return instance;
    }

    /**
     * Tells the account server that the last connected device is no longer bound to the user.
     * Returns the flag the server answers, 0 when the request failed.
     */
    public int unbindDeviceOnUser() {
        HttpURLConnection conn = null;
        try {
            byte[] body = SPUtil.getInstance().getLastConnectDeviceAddress().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(mContext.getString(R.string.server_base_url) + "unbind").openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogWeb.i("unbind answered " + conn.getResponseCode());
                return 0;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[256];
                int n;
                while ((n = in.read(buf)) != -1) {
                    answer.write(buf, 0, n);
                }
            }
            return Integer.parseInt(answer.toString("UTF-8").trim());
        } catch (Exception e) {
            LogWeb.i("unbind failed: " + e);
            return 0;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
