/*
 * Stand-in for the app's renamed utilcode (see Utils): the app's activities.
 */
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {

    /**
     * The top activity: the last resumed one still alive, or null.
     */
    public static Activity getTopActivity() {
        for (int i = Utils.activities.size() - 1; i >= 0; i--) {
            Activity activity = Utils.activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The live activities.
     */
    public static List<Activity> getActivityList() {
        return new ArrayList<>(Utils.activities);
    }

    public static void finishActivity(Class<? extends Activity> cls) {
        for (Activity activity : getActivityList()) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }
}
