/*
 * Stand-in for the app's renamed utilcode (see Utils): the Application.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class ILIl1i {

    public static Application IIi1ll() {
        return Utils.app;
    }
}
