package com.yc.pedometer.sports.entity;

/**
 * Totals of one sport type over one month.
 */
public class MonthData {
    /** Metres. */
    public int distance;
    public int count;
    public int calories;
}
