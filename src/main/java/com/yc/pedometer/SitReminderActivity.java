package com.yc.pedometer;

/** A screen that another screen only opens; it shows nothing yet. */
public class SitReminderActivity extends BaseActivity {
}
