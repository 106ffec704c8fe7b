package com.syvetor.yyw.report;

public class LaunchRecord {
    /**
     * Where the last launch of the app came from.
     */
    public static String source;
}
