package com.yc.pedometer.sports.entity;

/**
 * EventBus event: the sport items changed (the device page posts it once the function list was
 * cleared).
 */
public class SportItemChanged {

    public final int type;

    public SportItemChanged(int type) {
        this.type = type;
    }
}
