/*
 * Logs a launch step as a property: track(2, "ok") logs "launch 2=ok".
 */
package com.syvetor.yyw.launch;

import com.syvetor.yyw.stats.StatsReporter;

public class EventTracker {

    public static void track(int type, String message) {
        StatsReporter.trackProperty("launch " + type, message);
    }
}
