package com.yc.pedometer.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Opens an app's page in an app store.
 */
public class MarketUtil {

    /**
     * Opens the market page of appPackage, in the store storePackage when it is not empty; does
     * nothing when no store can open it.
     */
    public static void toMarket(Context context, String appPackage, String storePackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        if (!TextUtils.isEmpty(storePackage)) {
            intent.setPackage(storePackage);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.i("MarketUtil", "no store for " + appPackage + " " + storePackage);
        }
    }
}
