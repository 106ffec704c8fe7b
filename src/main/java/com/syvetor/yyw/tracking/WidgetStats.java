/*
 * Tags each widget click as hot or cold by the volatile hotStart flag; the flag starts false, so
 * clicks log cold until setHotStart(true).
 */
package com.syvetor.yyw.tracking;

import com.syvetor.yyw.stats.StatsReporter;

public class WidgetStats {
    public static volatile boolean hotStart;

    public static void setHotStart(boolean hotStart) {
        WidgetStats.hotStart = hotStart;
    }

    public static void onWidgetClick() {
        StatsReporter.trackProperty("widget_click", hotStart ? "hot" : "cold");
    }
}
