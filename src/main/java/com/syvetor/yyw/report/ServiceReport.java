/*
 * Each service report becomes one log line with the type in its name: reportStatus(3, "on") logs
 * "service_status 3=on".
 */
package com.syvetor.yyw.report;

import com.syvetor.yyw.stats.StatsReporter;

public class ServiceReport {

    public static void reportStart(int type) {
        StatsReporter.track("service_start " + type);
    }

    public static void reportEnabled(int type) {
        StatsReporter.track("service_enabled " + type);
    }

    public static void reportStatus(int type, String status) {
        StatsReporter.trackProperty("service_status " + type, status);
    }
}
