/*
 * Stand-in for the app's renamed utilcode (see Utils): the app's activities.
 */
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class L1IliLLl1 {

    /**
     * The top activity: the last resumed one still alive, or null.
     */
    public static Activity lIlLi1lli() {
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
    public static List<Activity> iII1l1() {
        return new ArrayList<>(Utils.activities);
    }
}
