package com.yc.pedometer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date strings: days as yyyyMMdd, date-times as stored yyyyMMddHHmmss.
 */
public class CalendarUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * The local date daysAgo days before today as yyyyMMdd; 0 gives today.
     */
    public static String getCalendar(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }

    /**
     * Days from day to today, both yyyyMMdd: yesterday gives 1, tomorrow -1; 0 when either cannot
     * be read. Both are read as UTC dates, so month ends and clock changes count whole days.
     */
    public static int getDayDistance(String today, String day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        try {
            long from = format.parse(day).getTime();
            long to = format.parse(today).getTime();
            return (int) ((to - from) / DAY_MILLIS);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * yyyyMMddHHmmss as "yyyy-MM-dd HH:mm:ss".
     */
    public static String displayDateTimeSecond(String dateTime) {
        return display(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * yyyyMMddHHmmss as "yyyy-MM-dd HH:mm".
     */
    public static String displayDateTimeSecond2(String dateTime) {
        return display(dateTime, "yyyy-MM-dd HH:mm");
    }

    /** null gives "", a string that is not a stored date-time is returned as it is. */
    private static String display(String dateTime, String pattern) {
        if (dateTime == null) {
            return "";
        }
        if (dateTime.length() != 14) {
            return dateTime;
        }
        // Both sides in UTC, so a wall-clock time inside a clock change still reads.
        TimeZone utc = TimeZone.getTimeZone("UTC");
        SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        in.setTimeZone(utc);
        in.setLenient(false);
        try {
            Date date = in.parse(dateTime);
            SimpleDateFormat out = new SimpleDateFormat(pattern, Locale.US);
            out.setTimeZone(utc);
            return out.format(date);
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
