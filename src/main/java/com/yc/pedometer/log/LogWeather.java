/*
 * Logs weather messages to logcat and appends each one, with a timestamp, to a text file for the
 * current day. i uses the fixed tag, while e uses the tag the caller passes.
 */
package com.yc.pedometer.log;

import android.content.Context;
import android.util.Log;

import com.yc.pedometer.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Weather log: android.util.Log plus one file a day, logs/weather/yyyy-MM-dd_weather.txt in the
 * app's external files, which the weather screen can upload.
 */
public class LogWeather {

    private static final String TAG = "LogWeather";

    public static void i(String msg) {
        Log.i(TAG, msg);
        write(TAG + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        write(tag + ": " + msg);
    }

    /**
     * Synchronized so lines from different threads do not interleave in the file. It skips the
     * file write without error when there is no context or no external directory.
     */
    private static synchronized void write(String line) {
        Context context = MyApplication.getContext();
        if (context == null) {
            return;
        }
        File dir = context.getExternalFilesDir("logs/weather");
        if (dir == null) {
            return;
        }
        Date now = new Date();
        // The file name comes from today's date, so a new file starts each day, and append mode
        // keeps the earlier lines.
        String name = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + "_weather.txt";
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
        try (FileWriter writer = new FileWriter(new File(dir, name), true)) {
            writer.write(time + " " + line + "\n");
        } catch (IOException e) {
            // A failed write is reported only to logcat, so logging never throws to its caller.
            Log.e(TAG, "cannot write the weather log: " + e);
        }
    }
}
