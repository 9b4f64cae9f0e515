package com.yc.pedometer.amap.map3d;

/**
 * Map coordinate helpers.
 */
public class Utils {

    /** True when the point lies outside the bounding box of China. */
    public static boolean outOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
