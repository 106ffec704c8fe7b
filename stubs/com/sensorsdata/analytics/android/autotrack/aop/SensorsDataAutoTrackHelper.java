/*
 * Stand-in for the analytics service's auto-track hooks (the served SDK lacks these packages):
 * the app calls them; no analytics is sent from here.
 */
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;

public final class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }
}
