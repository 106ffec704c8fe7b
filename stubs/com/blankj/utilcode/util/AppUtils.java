/*
 * Stand-in for the app's renamed utilcode (see Utils): installed packages.
 */
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class AppUtils {

    /**
     * Whether the package is installed.
     */
    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            Utils.app.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app's own package name.
     */
    public static String getAppPackageName() {
        return Utils.app.getPackageName();
    }
}
