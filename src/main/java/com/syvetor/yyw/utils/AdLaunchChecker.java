package com.syvetor.yyw.utils;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.PhoneStateHelper;
import com.syvetor.yyw.manger.SplashManager;

import java.util.List;

public class AdLaunchChecker {
    public static final AdLaunchChecker instance = new AdLaunchChecker();

    /**
     * A cold start: no live activity of the app but the given one.
     */
    public boolean isColdStart(Context context) {
        List<Activity> activities = ActivityUtils.getActivityList();
        return activities.isEmpty() || (activities.size() == 1 && activities.get(0) == context);
    }

    /**
     * Asks for the splash ad of a cold or a hot start; the callback gets whether one showed.
     */
    public void checkAd(boolean isColdStart, ResultCallback<Boolean> callback) {
        SplashManager.getInstance().requestSplash(isColdStart ? "cold_start" : "hot_start",
                PhoneStateHelper.getInstance().getDeviceId(), callback::onResult);
    }
}
