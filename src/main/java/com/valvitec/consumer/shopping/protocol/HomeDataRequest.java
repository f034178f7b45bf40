/*
 * Sends the home-page query as a signed JSON POST through a Volley queue and reports to a
 * RequestCallback keyed by thread name and flag. run() builds the body from the bean, tags the
 * request and enqueues it. The listener parses the reply with Gson, hands successful JSON to a
 * home-data store on a background thread and passes the raw text to onFinish. Failures go through
 * VolleyErrorDispatcher, and a -11 code it leaves unhandled starts a login-timeout flow whose
 * success calls run() once more.
 */
package com.valvitec.consumer.shopping.protocol;

import android.content.Context;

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
import com.valvitec.consumer.cache.home.HomeDataCacheFactory;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class HomeDataRequest extends LoginAwareRequest {

    RequestCallback mCallback;
    String mThreadName;
    int mThreadFlag;
    Context mContext;
    boolean isRequest = false;

    public HomeDataRequest(Context context, RequestQueue queue, RequestCallback callback,
            HomeDataRequestBean cfg, String threadName, int threadFlag) {
        mContext = context;
        // A null threadName throws NullPointerException here, before any request exists.
        mThreadName = new String(threadName);
        mThreadFlag = threadFlag;
        mCallback = callback;
        tReqestB = cfg;
        tQueue = queue;
    }

    private HomeDataRequestBean tReqestB;
    private RequestQueue tQueue;

    /**
     * 具体请求
     */
    @Override
    public void run() {
        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            // getParamsHashMap() is called again for the log line, so the signature is computed
            // twice per run.
            String jsonReq = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            Logger.info("http://userapi.example/gethomepagedata?"
                    + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
            
            // 1 为 POST 请求
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                    "http://userapi.example/gethomepagedata", jsonReq, listener,
                    errorListener) {
            };

            jsonRequest.setTag(mThreadName);
            jsonRequest.setShouldCache(true);

            // First timeout is 15000 ms with one retry; with multiplier 1.0 the retry waits 15000
            // + 15000 × 1.0 = 30000 ms.
            RetryPolicy policy = new DefaultRetryPolicy(
                    15000, 1,
                    1.0F);
            jsonRequest.setRetryPolicy(policy);

            tQueue.add(jsonRequest);
        } catch (Exception e) {
            // Any exception while building or enqueuing is reported as code -10001 with no
            // message, and no Volley listener fires for it.
            VolleyErrorDispatcher.dispatchError(mCallback,
                    mThreadName, mThreadFlag, -10001, null);
        }
    }

    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            HomeDataR homeDataR = new Gson().fromJson(response.toString(), HomeDataR.class);
            if (homeDataR.getCode() == 1){
                HomeDataCacheThread cacheJob = new HomeDataCacheThread(response);
                cacheJob.start();
                // Unlike the category and coupon requests, onFinish gets the raw JSON string, not
                // the parsed object.
                mCallback.onFinish(mThreadName, mThreadFlag, response.toString());
            } else {
                // dispatchError returning false means it did not handle the code; only then, and
                // only for -11, does the login flow start.
                boolean needToLogin = !VolleyErrorDispatcher.dispatchError(
                        mCallback, mThreadName, mThreadFlag, homeDataR.getCode(), homeDataR.getMsg());
                if (needToLogin && homeDataR.getCode() == -11) {
                    longinTimeoutRequest(loginTimoutListener);
                }
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            VolleyErrorDispatcher.dispatchVolleyError(
                    mCallback, mThreadName, mThreadFlag, error);
        }
    };

    class HomeDataCacheThread extends Thread  {
        public HomeDataCacheThread(JSONObject response) {
            mResponse = response;
        }
        
        @Override
        public void run() {
            
            new HomeDataCacheFactory()
                .createStore(mContext)
                .exists(mResponse.toString());
        }
        
        JSONObject mResponse;
    }
    
    LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

        @Override
        public void onLoginTimeoutFinish(String name, int ID, boolean success) {
            // isRequest stays true once set, so at most one re-run happens per instance however
            // often login succeeds.
            if (success && !isRequest) {
                isRequest = true;
                run();
            }
            
        }
    };
}
