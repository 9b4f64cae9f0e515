package com.yc.pedometer.onlinedial;

import com.yc.pedometer.BaseActivity;

/** A screen that another screen only opens; it shows nothing yet. */
public class OnlineDialActivity extends BaseActivity {
}
