package com.yc.pedometer;

import androidx.fragment.app.FragmentActivity;

import com.yc.pedometer.column.GlobalVariable;

/**
 * Base of the app's screens: the screen in front is kept in GlobalVariable.currentActivity.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        GlobalVariable.currentActivity = this;
    }
}
