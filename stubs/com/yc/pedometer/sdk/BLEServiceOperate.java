// Stand-in for the band SDK's Bluetooth LE service (BLEServiceOperate of the band maker's SDK).
// The band is a device and is not rebuilt: connect and disconnect requests are logged.
package com.yc.pedometer.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

/**
 * The link to the band over Bluetooth LE.
 */
public class BLEServiceOperate {
    private static final String TAG = "BLEServiceOperate";
    private static BLEServiceOperate instance;
    private final Context mContext;

    private BLEServiceOperate(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized BLEServiceOperate getInstance(Context context) {
        if (instance == null) {
            instance = new BLEServiceOperate(context);
        }
        return instance;
    }

    /** The phone's Bluetooth adapter, or null when the phone has none. */
    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** Drops the link to the band without forgetting it. */
    public void disconnectOnly() {
        Log.i(TAG, "band link: disconnect");
    }

    /** Asks for a link to the band at address; false when the address is not a Bluetooth address. */
    public boolean connect(String address) {
        boolean valid = BluetoothAdapter.checkBluetoothAddress(address);
        Log.i(TAG, "band link: connect " + address + (valid ? "" : " (not a Bluetooth address)"));
        return valid;
    }
}
