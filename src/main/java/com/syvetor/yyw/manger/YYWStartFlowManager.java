/*
 * Opens the main page through SplashLauncher with clearTop set and the animation kept. With
 * showSplash it first asks SplashManager for an "owner_page" splash for this device and opens the
 * page from the callback, whether or not a splash was shown.
 */
package com.syvetor.yyw.manger;

import com.syvetor.basis.utils.PhoneStateHelper;
import com.syvetor.yyw.utils.SplashLauncher;

public class YYWStartFlowManager {
    private static final YYWStartFlowManager instance = new YYWStartFlowManager();

    public static class Companion {
        public static YYWStartFlowManager getInstance() {
            return instance;
        }
    }

    /**
     * Brings up the app's main page, after a splash ad when asked for one.
     */
    public void launchOwnerPage(boolean showSplash) {
        if (showSplash) {
            SplashManager.getInstance().requestSplash("owner_page", PhoneStateHelper.getInstance().getDeviceId(),
                    shown -> SplashLauncher.INSTANCE.launch(true, false));
        } else {
            SplashLauncher.INSTANCE.launch(true, false);
        }
    }
}
