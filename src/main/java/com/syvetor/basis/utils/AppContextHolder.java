/*
 * Static holder of the Application; both getters return null until setApplication runs, which the
 * application does first in onCreate.
 */
package com.syvetor.basis.utils;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
