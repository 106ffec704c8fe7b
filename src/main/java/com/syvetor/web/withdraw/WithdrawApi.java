/*
 * Queues withdrawal requests through one shared network controller. getInstance lazily creates the
 * single instance. withdraw signs a URL for the current environment, adds three values to
 * parameters built from the inherited baseParams, and queues a NetRequest. It returns a handle at
 * once, and the outcome reaches the listeners later.
 */
package com.syvetor.web.withdraw;

import com.android.volley.Response;
import com.syvetor.basis.net.BaseNetController;
import com.syvetor.basis.net.NetRequest;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.net.RequestHandle;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.EnvUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class WithdrawApi extends BaseNetController {

    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a
     * half-built instance.
     */
    private static volatile WithdrawApi instance;

    private WithdrawApi() {
        super(AppContextHolder.getContext());
    }

    public static WithdrawApi getInstance() {
        if (instance == null) {
            synchronized (WithdrawApi.class) {
                // Checked again under the lock so two threads that both saw null do not each
                // create an instance.
                if (instance == null) {
                    instance = new WithdrawApi();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getBaseUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public RequestHandle withdraw(String withdrawId, String withdrawType, int accountType, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(
                StringDecoder.decode(new byte[]{}
                        , new byte[]{}), getSignKey(), EnvUtils.current());
        JSONObject params = NetUtils.createParams(baseParams);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), withdrawId);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), withdrawType);
        // Stored as a JSON number rather than a string.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountType);
        NetRequest request = new NetRequest(url, NetUtils.buildBody(params, EnvUtils.current()), listener, errorListener);
        request.setFlag(true);
        requestQueue.add(request);

        return RequestHandle.from(request);
    }

}
