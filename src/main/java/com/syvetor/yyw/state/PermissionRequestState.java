package com.syvetor.yyw.state;

public class PermissionRequestState {
    /**
     * Whether the app is out asking for a permission.
     */
    public static volatile boolean requesting;

    public static void setRequesting(boolean requesting) {
        PermissionRequestState.requesting = requesting;
    }
}
