package com.yc.pedometer.customizesms;

import com.yc.pedometer.BaseActivity;

/** A screen that another screen only opens; it shows nothing yet. */
public class CustomizeSMSActivity extends BaseActivity {
}
