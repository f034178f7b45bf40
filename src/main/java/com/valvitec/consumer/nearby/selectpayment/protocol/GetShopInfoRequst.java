/*
 * Sends the shop-code lookup as a Volley JSON POST and reports back through a RequestCallback,
 * identified by a thread name and flag. run announces the start, serializes the signed parameters
 * and queues the request. The response listener parses the reply with Gson and sends code 1 to
 * onFinish and other codes to the error dispatcher. A -11 that the dispatcher leaves unhandled
 * goes to a login-timeout flow, and after a successful login that flow calls run again, at most
 * once per instance.
 */
package com.valvitec.consumer.nearby.selectpayment.protocol;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

/**
 * 根据wzcode获取商家信息
 *
 */
public class GetShopInfoRequst extends LoginAwareRequest {
    private GetShopInfoRequstBean tReqestB;
    private RequestQueue tQueue;
    String mThreadName;
    int mThreadFlag;
    RequestCallback mCallback;


    public GetShopInfoRequst(RequestQueue requestQueue, RequestCallback callback,
                                GetShopInfoRequstBean tremberR, String threadname,
                                int threadflag) {
        super();
        // new String copies the name and throws NullPointerException if threadname is null.
        mThreadName = new String(threadname);
        mThreadFlag = threadflag;
        mCallback = callback;
        tReqestB = tremberR;
        tQueue = requestQueue;

    }

    /**
     * Set before the single retry after login so that a later login callback cannot start another
     * run.
     */
    boolean isRequest = false;

    public void run() {
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        // Any exception while building the body or the request becomes error -10001 through the
        // dispatcher instead of reaching the caller.
        try {
            String reqJsonStr = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            Logger.info("https://userapi.example/getshopinfobywzcode?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
            // 1 为 POST 请求
            JsonObjectRequest v = new JsonObjectRequest(Request.Method.POST, "https://userapi.example/getshopinfobywzcode", reqJsonStr, listener, errorListener) {
            };
            v.setTag(mThreadName);
            // Caching is off so each lookup reaches the server.
            v.setShouldCache(false);
            // The first attempt waits 15 s, with one retry allowed; Volley grows the timeout by
            // the current value times 1.0, so the retry waits 30 s.
            v.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
            tQueue.add(v);
        } catch (Exception ex) {
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
        }

    }
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject json) {
            GetShopInfoR response = new Gson().fromJson(json.toString(), GetShopInfoR.class);
            if (response.getCode() == 1) {
                mCallback.onFinish(mThreadName, mThreadFlag, response);
            } else {
                if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, response.getCode(), response.getMsg())) {
                    // Only when the dispatcher did not handle the code does -11 start the login
                    // flow; other unhandled codes get no further action here.
                    if (response.getCode() == -11) {
                        longinTimeoutRequest(loginTimoutListener);
                    }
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
    LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

        @Override
        public void onLoginTimeoutFinish(String key, int falg, boolean isLogin) {
            if (isLogin) {
                // isRequest is never reset, so this instance re-runs at most once, even across
                // several timeouts.
                if (!isRequest) {
                    isRequest = true;
                    run();
                }
            }

        }
    };
}
