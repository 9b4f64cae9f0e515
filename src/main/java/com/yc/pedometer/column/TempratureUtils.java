package com.yc.pedometer.column;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Number and time helpers for temperatures and the day/night decision.
 */
public class TempratureUtils {

    private static TempratureUtils instance;

    public static TempratureUtils getInstance() {
        if (instance == null) {
            instance = new TempratureUtils();
        }
        return instance;
    }

    /**
     * Rounds half up to scale decimals, using the value as written (3.105f gives 3.11).
     */
    public float roundingToFloat(int scale, float value) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Whole degrees Celsius to whole degrees Fahrenheit, rounded.
     */
    public int celsiusToFahrenheit(int celsius) {
        return Math.round(celsius * 9 / 5f + 32);
    }

    /**
     * "HH:mm" to the minute of the day; 0 for null or a malformed time.
     */
    public int timeStringToMinite(String time) {
        if (time == null) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 2) {
            return 0;
        }
        try {
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                return 0;
            }
            return hour * 60 + minute;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The phone's current minute of the day.
     */
    public int getPhoneCurrentMinute() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}
