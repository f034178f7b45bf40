/*
 * Registers a user through one of two endpoints, chosen by inviteState, as a signed JSON POST on a
 * Volley queue. The constructor signals start, picks the URL, encodes the bean and enqueues the
 * request. listener parses a RegisterR carrying the user info and token, and errorListener handles
 * transport errors.
 */
package com.valvitec.consumer.usermgr.protocol;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valvitec.log.Logger;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 注册：inviteState 为 "0" 时直接注册，否则用邀请码注册
 */
public class RegisterRequest extends LoginAwareRequest {
    String mThreadName;
    int mThreadFlag;
    RequestCallback mCallback;

    public RegisterRequest(RequestQueue requestQueue, RequestCallback callback,
                          RegisterRequestBean bean, String threadName, int threadFlag, String inviteState) {
        // A null threadName throws NullPointerException here, outside the try, before the callback
        // is told of the start.
        mThreadName = new String(threadName);
        mThreadFlag = threadFlag;
        mCallback = callback;
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            // Only the exact string "0" selects the plain register endpoint; null, "1" or any
            // other value selects the invite endpoint.
            String url = "0".equals(inviteState) ? "http://userapi.shopapp.example/register" : "http://userapi.shopapp.example/registerinvite";
            // The same bean serves both endpoints, so invitecode is sent whenever it is non-null.
            String msgBody = bean.getJsonBody(bean.getParamsHashMap());
            Logger.info(url);
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, msgBody, listener, errorListener) {
            };
            jsonRequest.setTag(mThreadName);
            jsonRequest.setShouldCache(false);
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
            requestQueue.add(jsonRequest);
        } catch (Exception e) {
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
        }
    }

    /**
     * Set during field initialization, which runs before the constructor body, so the request gets
     * a non-null listener.
     */
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            RegisterR result = new Gson().fromJson(response.toString(), RegisterR.class);
            // Code 1 finishes with the full RegisterR. Otherwise, -11 calls longinTimeoutRequest
            // only after the dispatcher returns false.
            if (result.getCode() == 1) {
                mCallback.onFinish(mThreadName, mThreadFlag, result);
            } else if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag,
                    result.getCode(), result.getMsg())) {
                // -11: 登录超时
                if (result.getCode() == -11) {
                    longinTimeoutRequest(null);
                }
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
        }
    };
}
