package com.yc.pedometer.utils;

import android.app.Activity;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * Asks the user for runtime permissions and reports whether all were granted.
 */
public class PermissoinUploadUtil {

    private static PermissoinUploadUtil instance;

    public interface PermissionCallback {
        void OnPermissionCallback(boolean isHasPermission);
    }

    public static PermissoinUploadUtil getInstance() {
        if (instance == null) {
            instance = new PermissoinUploadUtil();
        }
        return instance;
    }

    /**
     * @param purposes what the permissions are for, as the caller's codes ("1" camera, "2" location)
     */
    public void requestPermission(String purposes, Activity activity, String[] permissions, final PermissionCallback callback) {
        new RxPermissions(activity).request(permissions).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                callback.OnPermissionCallback(granted);
            }
        });
    }
}
