package com.yc.pedometer.ble;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.yc.pedometer.MainActivity;

/**
 * Classic-Bluetooth helpers.
 */
public class ClsUtils {
    private static final String TAG = "ClsUtils";
    private static ClsUtils instance;

    public static ClsUtils getInstance() {
        if (instance == null) {
            instance = new ClsUtils();
        }
        return instance;
    }

    /**
     * Removes the bond of the paired headset (MainActivity.mBluetoothDeviceBt_3); nothing when
     * there is none. removeBond is hidden API, so it is called by reflection.
     */
    public void disconnectBondDeviceHeadset() {
        BluetoothDevice device = MainActivity.mBluetoothDeviceBt_3;
        if (device == null) {
            return;
        }
        try {
            device.getClass().getMethod("removeBond").invoke(device);
        } catch (Exception e) {
            Log.e(TAG, "removeBond failed", e);
        }
    }
}
