package com.yc.pedometer.info;

/**
 * One day of the forecast list: date (yyyyMMdd), weather text, temperatures in Celsius and the
 * icon's drawable id.
 */
public class WeartherInfo {

    private String date;
    private String weatherTxt;
    private int tmpMax;
    private int tmpMin;
    private int iconRes;

    public WeartherInfo(String date, String weatherTxt, int tmpMax, int tmpMin, int iconRes) {
        this.date = date;
        this.weatherTxt = weatherTxt;
        this.tmpMax = tmpMax;
        this.tmpMin = tmpMin;
        this.iconRes = iconRes;
    }

    public String getDate() {
        return date;
    }

    public String getWeatherTxt() {
        return weatherTxt;
    }

    public int getTmpMax() {
        return tmpMax;
    }

    public int getTmpMin() {
        return tmpMin;
    }

    public int getIconRes() {
        return iconRes;
    }
}
