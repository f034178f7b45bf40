/*
 * Requests hot coupon data as a signed JSON POST over Volley and reports to a RequestCallback
 * under a thread name and flag. run() encodes the parameter-less bean and enqueues the request. A
 * code of 1 passes the parsed HotCouponR straight to onFinish with no caching step, and other
 * codes go to VolleyErrorDispatcher. An unhandled -11 starts the login-timeout flow, whose first
 * successful finish calls run() again.
 */
package com.valvitec.consumer.shopping.protocol;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class HotCouponRequest extends LoginAwareRequest{
    RequestCallback mCallback;
    String mThreadName;
    int mThreadFlag;
    boolean isRequest = false;
    public HotCouponRequest(RequestQueue queue, RequestCallback callback,
            HotCouponRequestBean cfg, String threadName, int threadFlag) {

        // new String(threadName) throws NullPointerException when threadName is null.
        mThreadName = new String(threadName);
        mThreadFlag = threadFlag;
        mCallback = callback;
        tReqestB = cfg;
        tQueue = queue;
    }

    private HotCouponRequestBean tReqestB;
    private RequestQueue tQueue;

    /**
     * 具体请求
     */
    @Override
    public void run() {
        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            // Both this call and the log line build a fresh map, each with its own signature.
            String jsonReq = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            Logger.info("http://userapi.example/getcouponhotcat?"
                    + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
            
            // 1 为 POST 请求
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "http://userapi.example/getcouponhotcat",
                    jsonReq, listener, errorListener) {
            };

            jsonRequest.setTag(mThreadName);
            jsonRequest.setShouldCache(true);

            // One retry after a 15000 ms timeout; the retry's timeout becomes 30000 ms with
            // multiplier 1.0.
            RetryPolicy policy = new DefaultRetryPolicy(
                    15000, 1,
                    1.0F);
            jsonRequest.setRetryPolicy(policy);

            tQueue.add(jsonRequest);
        } catch (Exception e) {
            // Exceptions thrown before enqueuing are reported as code -10001 with a null message.
            VolleyErrorDispatcher.dispatchError(mCallback,
                    mThreadName, mThreadFlag, -10001, null);
        }
    }

    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

        public void onResponse(JSONObject response) {
            // Gson fills zhituan and threehour from the reply; fields absent from the JSON stay
            // null.
            HotCouponR hotCouponR = new Gson().fromJson(
                    response.toString(), HotCouponR.class);
            if (hotCouponR.getCode() == 1){
                mCallback.onFinish(mThreadName, mThreadFlag, hotCouponR);
            } else {
                // A false return marks the code as unhandled, the only case where -11 leads to
                // login.
                boolean needToLogin = !VolleyErrorDispatcher.dispatchError(
                        mCallback, mThreadName, mThreadFlag, hotCouponR.getCode(), hotCouponR.getMsg());
                if (needToLogin && hotCouponR.getCode() == -11) {
                    longinTimeoutRequest(loginTimoutListener);
                }
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {

        public void onErrorResponse(VolleyError error) {
            VolleyErrorDispatcher.dispatchVolleyError(
                    mCallback, mThreadName, mThreadFlag, error);
        }
    };

    LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

        @Override
        public void onLoginTimeoutFinish(String name, int ID, boolean success) {
            // The guard makes the re-run happen at most once per instance.
            if (success && !isRequest) {
                isRequest = true;
                run();
            }
            
        }
    };


}
