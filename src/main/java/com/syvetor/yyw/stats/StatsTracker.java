/*
 * Eager singleton holding one Manager, whose track(4) logs "stats 4" through StatsReporter.
 */
package com.syvetor.yyw.stats;

public class StatsTracker {
    public static final StatsTracker instance = new StatsTracker();
    private final Manager manager = new Manager();

    public Manager getManager() {
        return manager;
    }

    public static class Manager {
        public void track(int type) {
            StatsReporter.track("stats " + type);
        }
    }
}
