package com.yc.pedometer.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.List;

/**
 * Asks the phone's Bluetooth stack whether the stored device is connected.
 */
public class GattDeviveConnection {

    /**
     * true when the last connected address is among the connected GATT devices; false without
     * the Bluetooth service or the permission to ask.
     */
    public static boolean isConnect(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return false;
        }
        String address = SPUtil.getInstance().getLastConnectDeviceAddress();
        try {
            List<BluetoothDevice> devices = manager.getConnectedDevices(BluetoothProfile.GATT);
            for (BluetoothDevice device : devices) {
                if (device.getAddress().equalsIgnoreCase(address)) {
                    return true;
                }
            }
        } catch (SecurityException e) {
            return false;
        }
        return false;
    }
}
