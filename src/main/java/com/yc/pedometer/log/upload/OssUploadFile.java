package com.yc.pedometer.log.upload;

import android.content.Context;

import com.yc.pedometer.log.LogWeb;
import com.yc.pedometer.utils.ServerRequest;

import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Sends log files to the log storage server. Blocking: call off the main thread.
 */
public class OssUploadFile {
    private static OssUploadFile instance;
    private final Context mContext;

    private OssUploadFile(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized OssUploadFile getInstance(Context context) {
        if (instance == null) {
            instance = new OssUploadFile(context);
        }
        return instance;
    }

    /**
     * Uploads the file at path under name into folder. True when the server answered that it
     * stored it.
     */
    public boolean uploadFile(String path, String name, String folder) {
        try {
            byte[] body = ServerRequest.readAll(new FileInputStream(path));
            ServerRequest answer = ServerRequest.send(mContext, "upload?name=" + URLEncoder.encode(name, "UTF-8")
                    + "&folder=" + URLEncoder.encode(folder, "UTF-8"), body);
            if (answer.code != HttpURLConnection.HTTP_OK) {
                LogWeb.i("upload of " + name + " answered " + answer.code);
                return false;
            }
            return "ok".equals(answer.text.trim());
        } catch (Exception e) {
            LogWeb.i("upload of " + name + " failed: " + e);
            return false;
        }
    }
}
