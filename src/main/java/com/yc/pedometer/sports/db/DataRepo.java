package com.yc.pedometer.sports.db;

/**
 * Keeps the latest weather shown: the current temperature in Celsius and the PM2.5 value.
 */
public class DataRepo {

    private static DataRepo instance;
    private int currentWeather;
    private int currentWeatherQuality;

    public static synchronized DataRepo getInstance() {
        if (instance == null) {
            instance = new DataRepo();
        }
        return instance;
    }

    public void setCurrentWeather(int currentWeather) {
        this.currentWeather = currentWeather;
    }

    public void setCurrentWeatherQuality(int currentWeatherQuality) {
        this.currentWeatherQuality = currentWeatherQuality;
    }
}
