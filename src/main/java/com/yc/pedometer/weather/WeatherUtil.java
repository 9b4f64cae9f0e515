package com.yc.pedometer.weather;

import android.content.Context;

import com.yc.ute.fitvigor.R;

/**
 * Words and icons for the weather screen.
 */
public class WeatherUtil {

    private static WeatherUtil instance;
    private final Context context;

    private WeatherUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WeatherUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherUtil(context);
        }
        return instance;
    }

    /** The air-quality grade of a PM2.5 value (µg/m³). */
    public String gradeOfPm25(int pm25) {
        int id;
        if (pm25 <= 35) {
            id = R.string.pm25_grade_excellent;
        } else if (pm25 <= 75) {
            id = R.string.pm25_grade_good;
        } else if (pm25 <= 115) {
            id = R.string.pm25_grade_light;
        } else if (pm25 <= 150) {
            id = R.string.pm25_grade_moderate;
        } else if (pm25 <= 250) {
            id = R.string.pm25_grade_heavy;
        } else {
            id = R.string.pm25_grade_severe;
        }
        return context.getString(id);
    }

    /**
     * The icon of a weather code: 100 sunny, 101-104 cloudy, 3xx rain, 4xx snow, 500-515 fog or
     * haze, anything else unknown. Sunny and cloudy have night icons.
     */
    public int updateWeatherIcon(int code, boolean night) {
        if (code == 100) {
            return night ? R.drawable.weather_icon_sunny_night : R.drawable.weather_icon_sunny;
        } else if (code >= 101 && code <= 104) {
            return night ? R.drawable.weather_icon_cloudy_night : R.drawable.weather_icon_cloudy;
        } else if (code >= 300 && code <= 399) {
            return R.drawable.weather_icon_rain;
        } else if (code >= 400 && code <= 499) {
            return R.drawable.weather_icon_snow;
        } else if (code >= 500 && code <= 515) {
            return R.drawable.weather_icon_fog;
        }
        return R.drawable.weather_icon_unknown;
    }
}
