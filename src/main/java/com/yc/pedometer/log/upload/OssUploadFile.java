package com.yc.pedometer.log.upload;

import android.content.Context;

import com.yc.pedometer.log.LogWeb;
import com.yc.ute.fitvigor.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends log files to the log storage server. Blocking: call off the main thread.
 */
public class OssUploadFile {
    private static final int TIMEOUT_MS = 5000;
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
        HttpURLConnection conn = null;
        try {
            byte[] body = readAll(new FileInputStream(path));
            URL url = new URL(mContext.getString(R.string.server_base_url) + "upload?name="
                    + URLEncoder.encode(name, "UTF-8") + "&folder=" + URLEncoder.encode(folder, "UTF-8"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogWeb.i("upload of " + name + " answered " + conn.getResponseCode());
                return false;
            }
            return "ok".equals(new String(readAll(conn.getInputStream()), "UTF-8").trim());
        } catch (Exception e) {
            LogWeb.i("upload of " + name + " failed: " + e);
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream stream) throws Exception {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
