/*
 * Stand-in for the app's renamed utilcode (see Utils): finishing activities.
 */
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {

    public static void finishActivity(Class<? extends Activity> cls) {
        for (Activity activity : L1IliLLl1.iII1l1()) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }
}
