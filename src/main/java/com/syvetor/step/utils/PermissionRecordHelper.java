/*
 * Saves in SpUtils whether the app's permissions have been asked for, through the application
 * context stored at start-up.
 */
package com.syvetor.step.utils;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SpUtils;

public class PermissionRecordHelper {
    private static final String KEY_PERMISSION_REQUESTED = "permission_requested";

    public static class Companion {
        /**
         * Remembers that the app's permissions have been asked for.
         */
        public static void setPermissionRequested(boolean requested) {
            SpUtils sp = SpUtils.getInstance(AppContextHolder.getContext());
            // Written through a fresh SpUtils, so the apply on this same object is what saves it.
            sp.putBoolean(KEY_PERMISSION_REQUESTED, requested);
            sp.apply();
        }
    }
}
