package com.yc.pedometer.temperature;

import com.yc.pedometer.BaseActivity;

/** A screen that another screen only opens; it shows nothing yet. */
public class TemperatureSettingActivity extends BaseActivity {
}
