package com.yc.pedometer.listener;

/**
 * Results of a request to the update server.
 */
public interface OnServerCallbackListener {

    void OnServerCallback(int type, String response);

    void OnUpdateCallBack(boolean apkHasNewVersion, boolean bleHasNewVersion, boolean fontLibHasNewVersion);
}
