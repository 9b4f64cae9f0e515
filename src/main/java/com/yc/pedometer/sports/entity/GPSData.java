package com.yc.pedometer.sports.entity;

/**
 * One point of a session's track.
 */
public class GPSData {
    public int heart;
    /** Metres. */
    public int altitude;
    /** km/h. */
    public float speed;
}
