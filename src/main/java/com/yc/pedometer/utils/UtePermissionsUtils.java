package com.yc.pedometer.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The runtime permission sets the app asks for, and whether they are all granted.
 */
public class UtePermissionsUtils {

    private static UtePermissionsUtils instance;

    public static UtePermissionsUtils getInstance() {
        if (instance == null) {
            instance = new UtePermissionsUtils();
        }
        return instance;
    }

    public String[] locationPermissionsForeground() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public String[] bluethoothConnectPermissions() {
        return new String[]{Manifest.permission.BLUETOOTH_CONNECT};
    }

    public String[] bluethoothScanConnectLocationPermissions() {
        return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public String[] bluethoothScanConnectLocationCameraPermissions() {
        return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA};
    }

    public boolean checkPermissionLocationForeground(Activity activity) {
        return isGranted(activity, locationPermissionsForeground());
    }

    public boolean checkPermissionCamera(Activity activity) {
        return isGranted(activity, new String[]{Manifest.permission.CAMERA});
    }

    public boolean checkBluethoothConnectPermissions(Activity activity) {
        return isGranted(activity, bluethoothConnectPermissions());
    }

    public boolean checkBluethoothScanConnectLocationPermissions(Activity activity) {
        return isGranted(activity, bluethoothScanConnectLocationPermissions());
    }

    public boolean checkBluethoothScanConnectLocationCameraPermissions(Activity activity) {
        return isGranted(activity, bluethoothScanConnectLocationCameraPermissions());
    }

    private boolean isGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
