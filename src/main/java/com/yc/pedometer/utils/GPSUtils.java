/*
 * Looks up a street address for a Location through the platform Geocoder, in the caller's locale;
 * the singleton is made on first use and keeps no state between calls.
 */
package com.yc.pedometer.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding of a location.
 */
public class GPSUtils {

    private static GPSUtils instance;

    public static GPSUtils getInstance() {
        if (instance == null) {
            instance = new GPSUtils();
        }
        return instance;
    }

    /**
     * The first address the phone's geocoder gives for the location, or null.
     */
    public Address getAddress(Context context, Location location, Locale locale) throws IOException {
        // Asks for at most one result; an IOException from the geocoder goes to the caller.
        List<Address> addresses = new Geocoder(context, locale).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        // No match gives null.
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        return addresses.get(0);
    }
}
