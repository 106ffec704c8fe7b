/*
 * Holds the app config as one JSONObject, which each successful fetch from the "config" endpoint
 * replaces whole. isBlocked here and YYWUserGroupTestManager read that package-visible field
 * directly. Until a fetch succeeds the object is empty, so every lookup finds no key and isBlocked
 * answers false.
 */
package com.syvetor.yyw.config;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.net.BaseNetController;
import com.syvetor.basis.net.NetRequest;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.EnvUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's config, fetched from the app server and kept until the next fetch.
 */
public class AppConfig extends BaseNetController {
    private static AppConfig instance;

    JSONObject config = new JSONObject();

    private AppConfig() {
        super(AppContextHolder.getContext());
    }

    /**
     * Synchronized lazy creation, so threads racing on the first call share one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    @Override
    protected String getBaseUrl() {
        return "config";
    }

    public void fetchConfig(ResultCallback<Boolean> callback) {
        String url = NetUtils.buildUrl(getBaseUrl(), getSignKey(), EnvUtils.current());
        NetRequest request = new NetRequest(url, NetUtils.buildBody(baseParams, EnvUtils.current()), response -> {
            // A failed fetch only answers false and leaves the previous config in place.
            config = response;
            callback.onResult(true);
        }, error -> callback.onResult(false));
        request.setFlag(true);
        requestQueue.add(request);
    }

    /**
     * Whether the config blocks the action.
     */
    public boolean isBlocked(String action) {
        JSONArray blocked = config.optJSONArray("blockedActions");
        // A missing or non-array blockedActions gives null, which ends the loop at once with
        // false; with ["share","pay"], isBlocked("pay") matches at index 1.
        for (int i = 0; blocked != null && i < blocked.length(); i++) {
            if (blocked.optString(i).equals(action)) {
                return true;
            }
        }
        return false;
    }
}
