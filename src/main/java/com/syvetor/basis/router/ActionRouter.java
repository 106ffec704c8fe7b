package com.syvetor.basis.router;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionRouter {
    /**
     * The key of the page path in an action's JSON.
     */
    private static final String KEY_PATH = "path";
    private static final ActionRouter instance = new ActionRouter();

    public static ActionRouter getInstance() {
        return instance;
    }

    /**
     * Opens the page that the action names; an action that names none is ignored.
     */
    public void dispatch(String json) {
        String path;
        try {
            path = new JSONObject(json).optString(KEY_PATH);
        } catch (JSONException e) {
            return;
        }
        if (!TextUtils.isEmpty(path)) {
            ARouter.getInstance().build(path).navigation();
        }
    }
}
