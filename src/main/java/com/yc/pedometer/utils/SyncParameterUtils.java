package com.yc.pedometer.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of command indexes that the running sync sends after its own commands.
 */
public class SyncParameterUtils {

    private static SyncParameterUtils instance;
    private final List<Integer> mCommandIndex = new ArrayList<>();

    public static SyncParameterUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SyncParameterUtils();
        }
        return instance;
    }

    public void addCommandIndex(int index) {
        mCommandIndex.add(index);
    }

    /**
     * @param unique true to leave the queue as it is when the index is already queued
     */
    public void addCommandIndex(int index, boolean unique) {
        if (unique && mCommandIndex.contains(index)) {
            return;
        }
        mCommandIndex.add(index);
    }

    /** The live queue. */
    public List<Integer> getCommandIndex() {
        return mCommandIndex;
    }

    public void removeCommandAll() {
        mCommandIndex.clear();
    }
}
