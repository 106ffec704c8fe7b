/*
 * Opens MainActivity from the application context. Both public methods funnel into the private
 * launchWithAction, which sets the action (null for launch) and the flags.
 */
package com.syvetor.yyw.utils;

import android.content.Context;
import android.content.Intent;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.yyw.activity.MainActivity;

/**
 * Brings up the app's main page.
 */
public class SplashLauncher {
    public static final SplashLauncher INSTANCE = new SplashLauncher();

    /**
     * @param clearTop    close what stands above the main page
     * @param noAnimation open without the transition animation
     */
    public void launch(boolean clearTop, boolean noAnimation) {
        // A null action leaves the intent without one.
        launchWithAction(null, clearTop, noAnimation);
    }

    public void launchWithAction(String action, boolean clearTop) {
        // This overload always keeps the transition animation.
        launchWithAction(action, clearTop, false);
    }

    private void launchWithAction(String action, boolean clearTop, boolean noAnimation) {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, MainActivity.class).setAction(action);
        // Required because the start comes from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTop) {
            // An existing MainActivity is reused through onNewIntent and everything above it
            // finishes, instead of a second copy opening.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (noAnimation) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        context.startActivity(intent);
    }
}
