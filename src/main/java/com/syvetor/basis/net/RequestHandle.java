/*
 * Wraps one Volley request so a caller can cancel it later without handling the request itself.
 */
package com.syvetor.basis.net;

import com.android.volley.Request;

public class RequestHandle {
    private final Request<?> request;

    private RequestHandle(Request<?> request) {
        this.request = request;
    }

    public static RequestHandle from(Request<?> request) {
        return new RequestHandle(request);
    }

    public void cancel() {
        request.cancel();
    }
}
