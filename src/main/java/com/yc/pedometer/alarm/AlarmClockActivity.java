package com.yc.pedometer.alarm;

import com.yc.pedometer.BaseActivity;

/** A screen that another screen only opens; it shows nothing yet. */
public class AlarmClockActivity extends BaseActivity {
}
