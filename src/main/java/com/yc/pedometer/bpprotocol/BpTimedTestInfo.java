/*
 * Plain holder for one timed blood-pressure test; after construction only the status can change,
 * while the id, hour and minute stay fixed.
 */
package com.yc.pedometer.bpprotocol;

/**
 * One blood-pressure timed-test entry: a time of day and whether the test is switched on.
 */
public class BpTimedTestInfo {
    private int timedTestId;
    /** 1 = on, 0 = off. */
    private int timedTestStatus;
    private int timedTestHour;
    private int timedTestMinute;

    /**
     * Values are stored as given, without range checks; the adapter later prints hour and minute
     * as two-digit fields.
     */
    public BpTimedTestInfo(int id, int status, int hour, int minute) {
        this.timedTestId = id;
        this.timedTestStatus = status;
        this.timedTestHour = hour;
        this.timedTestMinute = minute;
    }

    public int getTimedTestId() {
        return timedTestId;
    }

    public int getTimedTestStatus() {
        return timedTestStatus;
    }

    public void setTimedTestStatus(int timedTestStatus) {
        this.timedTestStatus = timedTestStatus;
    }

    public int getTimedTestHour() {
        return timedTestHour;
    }

    public int getTimedTestMinute() {
        return timedTestMinute;
    }
}
