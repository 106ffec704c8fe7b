package com.syvetor.yyw.state;

public class WidgetActionCache {
    /**
     * The widget action waiting for the app to open.
     */
    public static String pendingAction;
}
