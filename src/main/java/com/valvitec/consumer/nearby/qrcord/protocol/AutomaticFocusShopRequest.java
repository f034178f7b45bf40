/*
 * Sends the scanned code and user id to the server as a signed JSON POST on a Volley queue and
 * reports to a RequestCallback. The three listeners are built with this object and read its
 * callback, tag and type, so replies, transport errors and login retries all reach the same
 * caller. execute can run twice: once from the caller and once more after a successful login.
 */
package com.valvitec.consumer.nearby.qrcord.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valvitec.log.Logger;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

/**
 *二维码关注商家
 */
public class AutomaticFocusShopRequest extends LoginAwareRequest {
    RequestCallback callback;
    String requestTag;
    int requestType;
    private AutomaticFocusParams params;
    private RequestQueue requestQueue;
    /**
     * Set by AutomaticFocusLoginListener before it re-executes, so a repeated timeout starts no
     * further resend.
     */
    boolean loginRetried = false;
    Response.Listener<JSONObject> responseListener = new AutomaticFocusResponseListener(this);
    Response.ErrorListener errorListener = new AutomaticFocusErrorListener(this);
    LoginTimeoutListener loginListener = new AutomaticFocusLoginListener(this);

    public AutomaticFocusShopRequest(RequestQueue queue, RequestCallback cb, AutomaticFocusParams params, String tag, int type) {
        // Copying with new String means a null tag throws NullPointerException here.
        this.requestTag = new String(tag);
        this.requestType = type;
        this.callback = cb;
        this.params = params;
        this.requestQueue = queue;
    }

    public void execute() {
        // The start notice comes before the body is built, so a failure below is still paired with
        // a start.
        callback.onStartRequest(requestTag, requestType);
        try {
            String jsonStr = params.getJsonBody(params.getParamsHashMap());
            Logger.info("http://userapi.qrshop.example/qrcode?" + params.getStringParam(params.getParamsHashMap()));
            JsonObjectRequest request = new AutomaticFocusShopVolleyRequest(this, JsonObjectRequest.Method.POST, 
                    "http://userapi.qrshop.example/qrcode", jsonStr, responseListener, errorListener);
            request.setTag(requestTag);
            request.setShouldCache(false);
            // The timeout is 20000 ms with one retry and multiplier 1.0. Volley adds timeout ×
            // multiplier on each retry, so the first attempt waits 20 s and the retry waits 40 s.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(20000, 1, 1.0f);
            request.setRetryPolicy(policy);
            requestQueue.add(request);
        } catch (Exception e) {
            VolleyErrorDispatcher.dispatchError(callback, requestTag, requestType, -10001, null);
        }
    }
}
