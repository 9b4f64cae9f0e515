package com.yc.pedometer.sports.entity;

/**
 * One recorded sport session. A new instance is the empty session (all zero, no start date).
 */
public class ExerciseData {
    /** Metres. */
    public int distance;
    public int count;
    public int calories;
    public int heart;
    public int maxHeart;
    /** Seconds. */
    public int duration;
    /** Gson JSON of a List<List<GPSData>> (segments of points), or null. */
    public String gpsDataList;
    /** yyyyMMddHHmmss. */
    private String startDate;
    /** Where the session was recorded (the band reports it); the detail page shows speed for 0. */
    private int sportsDataFrom;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getSportsDataFrom() {
        return sportsDataFrom;
    }

    public void setSportsDataFrom(int sportsDataFrom) {
        this.sportsDataFrom = sportsDataFrom;
    }
}
