package com.yc.pedometer;

/**
 * Base of the screens that draw their own title bar.
 */
public class BaseDrawsActivity extends BaseActivity {
}
