package com.yc.pedometer.event;

import com.yc.pedometer.BaseActivity;

/** A screen that another screen only opens; it shows nothing yet. */
public class EventActivity extends BaseActivity {
}
