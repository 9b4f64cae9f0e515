package com.yc.pedometer.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One small progress dialog that the user cannot dismiss.
 */
public class ShowAlphaDialog {

    private static ProgressDialog sDialog;

    public static void startProgressDialog(String message, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissProgressDialog();
        sDialog = new ProgressDialog(activity);
        sDialog.setMessage(message);
        sDialog.setCancelable(false);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void dismissProgressDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
