/*
 * Stand-in for the ad service's splash set-up, which is not rebuilt here: nothing to prepare.
 */
package com.syvetor.yyw.launch;

public final class SplashPrep {

    public static void prepareCustom() {
    }

    public static void prepareOverlay() {
    }
}
