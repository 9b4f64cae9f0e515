package com.yc.pedometer.oxygen;

import com.yc.pedometer.BaseActivity;

/** A screen that another screen only opens; it shows nothing yet. */
public class OxygenSettingActivity extends BaseActivity {
}
