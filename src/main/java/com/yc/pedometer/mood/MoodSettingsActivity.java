package com.yc.pedometer.mood;

import com.yc.pedometer.BaseActivity;

/** A screen that another screen only opens; it shows nothing yet. */
public class MoodSettingsActivity extends BaseActivity {
}
