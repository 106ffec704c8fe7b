/*
 * Volley request that posts a JSON body string and parses the reply into a JSONObject. The reply
 * bytes are decoded with the charset named in the response headers, or the request's protocol
 * charset when none is named. The cache entry is built from the response headers, so caching
 * follows the server's headers.
 */
package com.syvetor.basis.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * A JSON POST to the app server, answered with a JSON object.
 */
public class NetRequest extends JsonRequest<JSONObject> {

    public NetRequest(String url, String body, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        super(Method.POST, url, body, listener, errorListener);
    }

    /**
     * A flagged request is never answered from the cache.
     */
    public void setFlag(boolean flag) {
        setShouldCache(!flag);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET)));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            // Malformed JSON goes to the error listener as a ParseError, never to the success
            // listener.
            return Response.error(new ParseError(e));
        }
    }
}
