package com.yc.pedometer.sports.device;

import android.content.Context;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unit conversions and formatting for the sports pages.
 */
public class Utils {

    /** Kilometres (or km/h) to miles (or mph). */
    public static float km2yl(float km) {
        return km * 0.621371f;
    }

    /** Seconds as "HH:mm:ss"; the hours may pass 24. */
    public static String secToDetailHMS(int sec) {
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
    }

    /** Today as yyyyMMdd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** The value with two decimals, rounded half up on its shown digits: 1.005 gives "1.01". */
    public static String formatSimpleData(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The same two-decimal form as {@link #formatSimpleData(float)}, for speeds. */
    public static String formatDecimal(float value) {
        return formatSimpleData(value);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
