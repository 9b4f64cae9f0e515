package com.yc.pedometer;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import com.yc.pedometer.fragment.FragmentHomePage;
import com.yc.pedometer.fragment.FragmentSmartPlay;
import com.yc.ute.fitvigor.R;

/**
 * The launcher: the home page above the device page.
 */
public class MainActivity extends BaseActivity {
    /**
     * The paired classic-Bluetooth headset, null when none.
     */
    public static BluetoothDevice mBluetoothDeviceBt_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On a restore the fragment manager brings the pages back by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, FragmentHomePage.getInstance())
                    .add(R.id.device_container, FragmentSmartPlay.getInstance())
                    .commit();
        }
    }
}
