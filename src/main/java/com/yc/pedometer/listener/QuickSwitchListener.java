package com.yc.pedometer.listener;

/**
 * A switch changed on the band itself.
 */
public interface QuickSwitchListener {

    void OnSwitchChange(int functionType, boolean isOpen);
}
