/*
 * Fetches the hot category list as a signed JSON POST via Volley and reports to a RequestCallback
 * keyed by thread name and flag. run() encodes the bean, logs the query, tags the request and
 * enqueues it. On a reply with code 1 the listener hands the JSON text to a category store on a
 * separate thread and gives the parsed HotCategoriR to onFinish. Other codes go to
 * VolleyErrorDispatcher, and an unhandled -11 triggers the login-timeout flow, which re-runs run()
 * at most once.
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
import com.valvitec.consumer.cache.category.CategoryCacheFactory;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class HotCategoriRequest extends LoginAwareRequest {
    public final String CACHE_FOLDER_NAME = "/shopping";
    Context mContext;
    String mThreadName;
    int mThreadFlag;
    RequestCallback mCallback;
    boolean isRequest = false;
    public HotCategoriRequest(Context context, RequestQueue queue,
            RequestCallback callback, HotCategoriRequestBean cfg,
            String threadName, int threadFlag) {
        mThreadName = new String(threadName);
        mThreadFlag = threadFlag;
        mCallback = callback;
        mContext = context;
        tReqestB = cfg;
        tQueue = queue;
    }

    private HotCategoriRequestBean tReqestB;
    private RequestQueue tQueue;

    /**
     * 具体请求
     */
    @Override
    public void run() {
        // onStartRequest fires on every run, including the re-run after login.
        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            String jsonReq = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            Logger.info("http://userapi.example/getactivityhotcat?"
                    + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
            
            // 1 为 POST 请求
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                    "http://userapi.example/getactivityhotcat", jsonReq, listener,
                    errorListener) {
            };
            
            // Tagging with the thread name lets callers cancel it with
            // RequestQueue.cancelAll(mThreadName).
            jsonRequest.setTag(mThreadName);
            jsonRequest.setShouldCache(true);
            // Timeout is 15000 ms with one retry; DefaultRetryPolicy grows it to 15000 + 15000 ×
            // 1.0 = 30000 ms for the retry.
            RetryPolicy policy = new DefaultRetryPolicy(
                    15000, 1,
                    1.0F);
            jsonRequest.setRetryPolicy(policy);

            tQueue.add(jsonRequest);
        } catch (Exception e) {
            // Failures before enqueuing, such as a null bean or queue, become code -10001.
            VolleyErrorDispatcher.dispatchError(mCallback,
                    mThreadName, mThreadFlag, -10001, null);
        }

    }

    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

        public void onResponse(final JSONObject response) {
            HotCategoriR hotCategoriR = new Gson().fromJson(
                    response.toString(), HotCategoriR.class);
            if (hotCategoriR.getCode() == 1){
                // Started before onFinish, so the store work runs in parallel with the caller's
                // handling of the result.
                new WriteCacheThread(response).start();
                mCallback.onFinish(mThreadName, mThreadFlag, hotCategoriR);
            } else {
                boolean needToLogin = !VolleyErrorDispatcher.dispatchError(
                        mCallback, mThreadName, mThreadFlag, hotCategoriR.getCode(), hotCategoriR.getMsg());
                // -11 only leads to login when dispatchError returned false for it.
                if (needToLogin && hotCategoriR.getCode() == -11) {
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

    class WriteCacheThread extends Thread {
    	
    	JSONObject mResponse;
    	
		public WriteCacheThread(JSONObject response) {
            mResponse = response;
        }

        @Override
        public void run() {
            CategoryCacheFactory cf = new CategoryCacheFactory();
            // Runs on its own thread with the context captured at construction; the store receives
            // the whole response text.
            cf.createStore(mContext).exists(mResponse.toString());
        }
    }

    LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

        @Override
        public void onLoginTimeoutFinish(String name, int ID, boolean success) {
            // Requires success; isRequest is never reset here, so later successes are ignored.
            if (success && !isRequest) {
                isRequest = true;
                run();
            }
            
        }
    };
}
