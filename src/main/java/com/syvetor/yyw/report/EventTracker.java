/*
 * Logs events and pages under an "event " or "page " prefix: trackPage("home") logs "page home".
 */
package com.syvetor.yyw.report;

import com.syvetor.yyw.stats.StatsReporter;

public class EventTracker {

    public static void trackEvent(String event) {
        StatsReporter.track("event " + event);
    }

    public static void trackPage(String page) {
        StatsReporter.track("page " + page);
    }
}
