package com.yc.pedometer.ble;

import com.yc.pedometer.BaseActivity;

/** A screen that another screen only opens; it shows nothing yet. */
public class SearchDeviceActivity extends BaseActivity {
}
