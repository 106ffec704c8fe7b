package com.syvetor.yyw.launch;

public class SplashState {
    /**
     * The action that last led to the splash.
     */
    public static String lastAction;
}
