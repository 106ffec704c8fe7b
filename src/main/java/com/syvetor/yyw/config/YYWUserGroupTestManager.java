package com.syvetor.yyw.config;

import org.json.JSONArray;

/**
 * The live-wallpaper timers of the user's test group, from the app config.
 */
public class YYWUserGroupTestManager {
    private static final YYWUserGroupTestManager instance = new YYWUserGroupTestManager();

    public static class Companion {
        public static YYWUserGroupTestManager getInstance() {
            return instance;
        }
    }

    /**
     * {delay in ms, 1 to show the splash on the main page}, or null when the config has none.
     */
    public long[] getDelayRejectConfig() {
        return pair("delayReject");
    }

    /**
     * {delay in ms before the app's page, delay in ms before the ad}, or null when the config has none.
     */
    public long[] getDragBackShowConfig() {
        return pair("dragBackShow");
    }

    private long[] pair(String key) {
        JSONArray values = AppConfig.getInstance().config.optJSONArray(key);
        if (values == null || values.length() != 2) {
            return null;
        }
        return new long[]{values.optLong(0), values.optLong(1)};
    }
}
