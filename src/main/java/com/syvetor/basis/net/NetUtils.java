package com.syvetor.basis.net;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {

    /**
     * The address of a path on the server of env, signed with the app's key.
     */
    public static String buildUrl(String path, String signKey, String env) {
        return Uri.parse(env + path).buildUpon().appendQueryParameter("sign", signKey).build().toString();
    }

    /**
     * A fresh params object that starts from the common params.
     */
    public static JSONObject createParams(JSONObject baseParams) throws JSONException {
        return new JSONObject(baseParams.toString());
    }

    public static String buildBody(JSONObject params, String env) {
        return params.toString();
    }
}
