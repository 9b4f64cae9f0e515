package com.yc.pedometer.sports.activity;

import com.yc.pedometer.BaseActivity;

/** A screen that another screen only opens; it shows nothing yet. */
public class TargetEditActivity extends BaseActivity {
}
