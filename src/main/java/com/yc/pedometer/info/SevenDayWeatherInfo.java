/*
 * Holds one forecast response: seven day groups, each with date, text, high and low temperature,
 * weather code, sunrise and sunset, followed by readings for the city now. There are no setters,
 * so values arrive only through deserialization and do not change afterwards. Each getter returns
 * its field as stored. A key missing from the JSON leaves a string null and an int 0, and that 0
 * cannot be told apart from a real zero.
 */
package com.yc.pedometer.info;

/**
 * A city's seven-day forecast as the weather server sends it (Gson maps the JSON onto the fields).
 * Dates are yyyyMMdd, temperatures Celsius, weather codes numeric strings, sunrise and sunset
 * "HH:mm", updateTime yyyyMMddHHmmss. The sixth day's date, sunrise and sunset are named
 * sixDay..., its other values sixthDay....
 */
public class SevenDayWeatherInfo {
    /**
     * With Gson's default naming, each field name is also its JSON key, so renaming a field leaves
     * it at its default value with no error.
     */
    private String todayDate;
    private String todayWeatherTxt;
    /**
     * Whole degrees Celsius. A missing key gives 0, which reads the same as a real 0 degrees.
     */
    private int todayTmpMax;
    private int todayTmpMin;
    /**
     * Kept as a string even though it holds a number, so codes compare as text and keep any
     * leading zeros.
     */
    private String todayWeatherCode;
    private String todaySunrise;
    private String todaySunset;
    private String secondDayDate;
    private String secondDayWeatherTxt;
    private int secondDayTmpMax;
    private int secondDayTmpMin;
    private String secondDayWeatherCode;
    private String secondDaySunrise;
    private String secondDaySunset;
    private String thirdDayDate;
    private String thirdDayWeatherTxt;
    private int thirdDayTmpMax;
    private int thirdDayTmpMin;
    private String thirdDayWeatherCode;
    private String thirdDaySunrise;
    private String thirdDaySunset;
    private String fourthDayDate;
    private String fourthDayWeatherTxt;
    private int fourthDayTmpMax;
    private int fourthDayTmpMin;
    private String fourthDayWeatherCode;
    private String fourthDaySunrise;
    private String fourthDaySunset;
    private String fifthDayDate;
    private String fifthDayWeatherTxt;
    private int fifthDayTmpMax;
    private int fifthDayTmpMin;
    private String fifthDayWeatherCode;
    private String fifthDaySunrise;
    private String fifthDaySunset;
    /**
     * With default naming this field reads the key sixDayDate, so the mixed sixDay and sixthDay
     * spellings of the sixth day must match the JSON keys exactly as they are.
     */
    private String sixDayDate;
    private String sixthDayWeatherTxt;
    private int sixthDayTmpMax;
    private int sixthDayTmpMin;
    private String sixthDayWeatherCode;
    private String sixDaySunrise;
    private String sixDaySunset;
    private String seventhDayDate;
    private String seventhDayWeatherTxt;
    private int seventhDayTmpMax;
    private int seventhDayTmpMin;
    private String seventhDayWeatherCode;
    private String seventhDaySunrise;
    private String seventhDaySunset;
    /**
     * The fields from here on describe the city and the present moment rather than a forecast day.
     */
    private int todayTmpCurrent;
    private String cityName;
    /**
     * Kept as text; it must be parsed with yyyyMMddHHmmss before times can be compared.
     */
    private String updateTime;
    private String nowWeatherTxt;
    /**
     * This, hum and uv are plain ints with no range check, and each is 0 when its key is absent.
     */
    private int todayPm25;
    private int hum;
    private int uv;

    /**
     * Returns the raw yyyyMMdd text, and any formatting for display is left to the caller.
     */
    public String getTodayDate() {
        return todayDate;
    }

    public String getTodayWeatherTxt() {
        return todayWeatherTxt;
    }

    /**
     * Today's high in whole degrees Celsius, or 0 if the server left it out.
     */
    public int getTodayTmpMax() {
        return todayTmpMax;
    }

    public int getTodayTmpMin() {
        return todayTmpMin;
    }

    public String getTodayWeatherCode() {
        return todayWeatherCode;
    }

    public String getTodaySunrise() {
        return todaySunrise;
    }

    public String getTodaySunset() {
        return todaySunset;
    }

    public String getSecondDayDate() {
        return secondDayDate;
    }

    public String getSecondDayWeatherTxt() {
        return secondDayWeatherTxt;
    }

    public int getSecondDayTmpMax() {
        return secondDayTmpMax;
    }

    public int getSecondDayTmpMin() {
        return secondDayTmpMin;
    }

    public String getSecondDayWeatherCode() {
        return secondDayWeatherCode;
    }

    public String getSecondDaySunrise() {
        return secondDaySunrise;
    }

    public String getSecondDaySunset() {
        return secondDaySunset;
    }

    public String getThirdDayDate() {
        return thirdDayDate;
    }

    public String getThirdDayWeatherTxt() {
        return thirdDayWeatherTxt;
    }

    public int getThirdDayTmpMax() {
        return thirdDayTmpMax;
    }

    public int getThirdDayTmpMin() {
        return thirdDayTmpMin;
    }

    public String getThirdDayWeatherCode() {
        return thirdDayWeatherCode;
    }

    public String getThirdDaySunrise() {
        return thirdDaySunrise;
    }

    public String getThirdDaySunset() {
        return thirdDaySunset;
    }

    public String getFourthDayDate() {
        return fourthDayDate;
    }

    public String getFourthDayWeatherTxt() {
        return fourthDayWeatherTxt;
    }

    public int getFourthDayTmpMax() {
        return fourthDayTmpMax;
    }

    public int getFourthDayTmpMin() {
        return fourthDayTmpMin;
    }

    public String getFourthDayWeatherCode() {
        return fourthDayWeatherCode;
    }

    public String getFourthDaySunrise() {
        return fourthDaySunrise;
    }

    public String getFourthDaySunset() {
        return fourthDaySunset;
    }

    public String getFifthDayDate() {
        return fifthDayDate;
    }

    public String getFifthDayWeatherTxt() {
        return fifthDayWeatherTxt;
    }

    public int getFifthDayTmpMax() {
        return fifthDayTmpMax;
    }

    public int getFifthDayTmpMin() {
        return fifthDayTmpMin;
    }

    public String getFifthDayWeatherCode() {
        return fifthDayWeatherCode;
    }

    public String getFifthDaySunrise() {
        return fifthDaySunrise;
    }

    public String getFifthDaySunset() {
        return fifthDaySunset;
    }

    /**
     * The getter keeps the sixDay spelling of its field, while the sixth day's text and
     * temperatures use getSixth names.
     */
    public String getSixDayDate() {
        return sixDayDate;
    }

    public String getSixthDayWeatherTxt() {
        return sixthDayWeatherTxt;
    }

    public int getSixthDayTmpMax() {
        return sixthDayTmpMax;
    }

    public int getSixthDayTmpMin() {
        return sixthDayTmpMin;
    }

    public String getSixthDayWeatherCode() {
        return sixthDayWeatherCode;
    }

    /**
     * Plain HH:mm text, not a time object; the caller parses it if a comparison is needed.
     */
    public String getSixDaySunrise() {
        return sixDaySunrise;
    }

    public String getSixDaySunset() {
        return sixDaySunset;
    }

    public String getSeventhDayDate() {
        return seventhDayDate;
    }

    public String getSeventhDayWeatherTxt() {
        return seventhDayWeatherTxt;
    }

    public int getSeventhDayTmpMax() {
        return seventhDayTmpMax;
    }

    public int getSeventhDayTmpMin() {
        return seventhDayTmpMin;
    }

    public String getSeventhDayWeatherCode() {
        return seventhDayWeatherCode;
    }

    public String getSeventhDaySunrise() {
        return seventhDaySunrise;
    }

    public String getSeventhDaySunset() {
        return seventhDaySunset;
    }

    /**
     * The temperature right now, separate from today's high and low.
     */
    public int getTodayTmpCurrent() {
        return todayTmpCurrent;
    }

    public String getCityName() {
        return cityName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getNowWeatherTxt() {
        return nowWeatherTxt;
    }

    public int getTodayPm25() {
        return todayPm25;
    }

    public int getHum() {
        return hum;
    }

    public int getUv() {
        return uv;
    }
}
