package com.syvetor.basis.utils;

import android.content.Context;

public class OpenStateUtils {

    /**
     * A user switch, kept in SpUtils; open until the user turns it off.
     */
    public static boolean isOpen(Context context, String key) {
        return SpUtils.getInstance(context).getBoolean(key, true);
    }
}
