/*
 * Singleton that sends one request per call to the "request" endpoint, carrying baseParams plus
 * the request type and the phone-state flag. The callback hears true for any response and false
 * for a network error; the response body is never read.
 */
package com.syvetor.yyw.manger;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.net.BaseNetController;
import com.syvetor.basis.net.NetRequest;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.EnvUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the app server of a user's request (a shortcut clicked, and the like).
 */
public class RequestManager extends BaseNetController {
    private static RequestManager instance;

    private RequestManager() {
        super(AppContextHolder.getContext());
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    @Override
    protected String getBaseUrl() {
        return "request";
    }

    /**
     * @param state whether the phone-state permission is granted
     */
    public void request(String type, boolean state, ResultCallback<Boolean> callback) {
        try {
            JSONObject params = NetUtils.createParams(baseParams);
            params.put("type", type);
            params.put("phoneState", state);
            String url = NetUtils.buildUrl(getBaseUrl(), getSignKey(), EnvUtils.current());
            // Both the URL and the body depend on EnvUtils.current(), so the environment in force
            // at call time decides where the request goes.
            requestQueue.add(new NetRequest(url, NetUtils.buildBody(params, EnvUtils.current()),
                    response -> callback.onResult(true), error -> callback.onResult(false)));
        } catch (JSONException e) {
            // A params error answers false at once on the calling thread, and no request is
            // queued.
            callback.onResult(false);
        }
    }
}
