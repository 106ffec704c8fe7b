/*
 * Screen-size checks from the system display metrics.
 */
package com.syvetor.basis.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtils {
    private static final int COMPACT_WIDTH_DP = 360;

    /**
     * A small screen: narrower than 360dp.
     */
    public static boolean isCompact() {
        // Pixels over density give dp: 1080 px at density 3.0 is 360dp, which is not compact.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels / metrics.density < COMPACT_WIDTH_DP;
    }
}
