/*
 * Stand-in for the ad service's splash ads, which are not rebuilt here: every request is
 * answered "no ad" (false) at once.
 */
package com.syvetor.yyw.manger;

import com.syvetor.basis.callback.Callback;

public final class SplashManager {
    private static final SplashManager instance = new SplashManager();

    public static SplashManager getInstance() {
        return instance;
    }

    public void requestSplash(String position, String deviceId, Callback<Boolean> callback) {
        callback.onResult(false);
    }
}
