package com.syvetor.basis.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.syvetor.basis.utils.PhoneStateHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's server calls: one Volley queue and the params every request carries.
 */
public abstract class BaseNetController {
    protected final RequestQueue requestQueue;
    protected final JSONObject baseParams = new JSONObject();
    private final Context context;

    public BaseNetController(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
        try {
            baseParams.put("pkg", context.getPackageName());
            baseParams.put("deviceId", PhoneStateHelper.getInstance().getDeviceId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    protected abstract String getBaseUrl();

    /**
     * The key the server knows this app by.
     */
    protected String getSignKey() {
        return context.getPackageName();
    }
}
