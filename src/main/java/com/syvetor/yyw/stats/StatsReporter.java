package com.syvetor.yyw.stats;

import android.util.Log;

/**
 * The app's events, written to the log: the trackers all hand on to it.
 */
public class StatsReporter {
    private static final String TAG = "StatsReporter";

    public static void track(String event) {
        Log.i(TAG, event);
    }

    public static void trackProperty(String name, String value) {
        Log.i(TAG, name + "=" + value);
    }
}
