/*
 * Stand-in for the app's renamed utilcode (see Utils): installed packages.
 */
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class IIi1ll_2 {

    /**
     * Whether the package is installed.
     */
    public static boolean iLlllLI(String packageName) {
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
    public static String LLillI1L1l() {
        return Utils.app.getPackageName();
    }
}
