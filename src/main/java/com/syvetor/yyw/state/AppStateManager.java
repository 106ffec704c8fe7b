package com.syvetor.yyw.state;

public class AppStateManager {
    /**
     * Set when a widget refresh brought the app up.
     */
    public static volatile boolean flag;

    public static void setFlag(boolean flag) {
        AppStateManager.flag = flag;
    }
}
