package com.yc.pedometer.Friends;

import android.content.Context;

import com.yc.pedometer.log.LogWeb;
import com.yc.pedometer.utils.SPUtil;
import com.yc.pedometer.utils.ServerRequest;

import java.net.HttpURLConnection;

/**
 * Requests to the account server. Blocking: call off the main thread.
 */
public class FriendsHttpPostUtils {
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
        try {
            byte[] body = SPUtil.getInstance().getLastConnectDeviceAddress().getBytes("UTF-8");
            ServerRequest answer = ServerRequest.send(mContext, "unbind", body);
            if (answer.code != HttpURLConnection.HTTP_OK) {
                LogWeb.i("unbind answered " + answer.code);
                return 0;
            }
            return Integer.parseInt(answer.text.trim());
        } catch (Exception e) {
            LogWeb.i("unbind failed: " + e);
            return 0;
        }
    }
}
