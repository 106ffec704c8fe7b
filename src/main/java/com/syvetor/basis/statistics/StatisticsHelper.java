package com.syvetor.basis.statistics;

import android.util.Log;

/**
 * Permission events, written to the log: no analytics service is wired here.
 */
public class StatisticsHelper {
    private static final String TAG = "StatisticsHelper";

    public static void recordPhoneStatePermission(boolean granted) {
        Log.i(TAG, "phone_state_permission " + granted);
    }

    public static void recordStoragePermission(boolean granted) {
        Log.i(TAG, "storage_permission " + granted);
    }
}
