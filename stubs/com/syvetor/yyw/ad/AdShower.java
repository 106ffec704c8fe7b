/*
 * Stand-in for the ad service, which is not rebuilt here: there is no ad to show.
 */
package com.syvetor.yyw.ad;

public final class AdShower {

    public static void show() {
    }
}
