/*
 * Moves work to the main thread through one Handler on the main looper. runInUIThread runs the
 * task inline when already on the main thread and posts it otherwise; the delayed form always
 * posts.
 */
package com.syvetor.basis.utils.handler;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runInUIThread(Runnable runnable) {
        postToUIThread(runnable, false);
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * @param alwaysPost post even when already on the UI thread
     */
    public static void postToUIThread(Runnable runnable, boolean alwaysPost) {
        // With alwaysPost on the UI thread, the runnable waits until the current message finishes.
        if (!alwaysPost && isUIThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
