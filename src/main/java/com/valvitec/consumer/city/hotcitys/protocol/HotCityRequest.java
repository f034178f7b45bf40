/*
 * Sends the hot-city request as a Volley POST and reports the outcome to a RequestCallback. run
 * signals the start, builds the JSON body from the bean, then queues a request that is not cached,
 * with a timeout and one retry. The reply is parsed with Gson: code 1 goes to onFinish, and any
 * other code goes to the error dispatcher. If the dispatcher does not handle code -11, a
 * login-timeout flow starts; once login succeeds, it reruns run a single time. The isRequest flag
 * limits that rerun to once per request object.
 */
package com.valvitec.consumer.city.hotcitys.protocol;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

/**
 * 获取热门城市列表
 */
public class HotCityRequest extends LoginAwareRequest {

    private HotCityRequestBean tReqestB;

    String mThreadName;
    int mThreadFlag;
    RequestCallback mCallback;

    private RequestQueue tQueue;
    boolean isRequest = false;

    public HotCityRequest(
        RequestQueue queue, RequestCallback callback, HotCityRequestBean reqestB,
        String threadName, int threadFlag) {
        // threadName must be non-null, because new String(null) throws.
        mThreadName = new String(threadName);
        mThreadFlag = threadFlag;
        mCallback = callback;
        tReqestB = reqestB;
        tQueue = queue;
    }

    @Override
    public void run() {
        // The start event fires before the body is built, so a failure while building still shows
        // the callback a start followed by an error.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            // 参数
            String jsonBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            String url = "http://userapi.example/gethotcities";
            Logger.info(url + "?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));

            JsonObjectRequest strReq =
                new JsonObjectRequest(
                    Request.Method.POST, // POST
                    url,
                    jsonBody, listener, errorListener) {
            };
            // Set the tag on the request.
            strReq.setTag(mThreadName);
            // Turning the cache off means every call goes to the network.
            strReq.setShouldCache(false);

            int timeout = 20000; // milliseconds
            // The arguments are the timeout, one retry and a backoff multiplier of 1. The first
            // attempt waits 20000 ms. The retry's timeout grows by 20000 × 1, giving 40000 ms.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(timeout, 1, 1f);
            strReq.setRetryPolicy(policy);
            // Add the request to the queue.
            tQueue.add(strReq);

        } catch (Exception e) {
            // Any exception while building or queuing the request is reported with code -10001 and
            // a null message.
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
                mThreadFlag, -10001, null);
        }
    }

    // Listener
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {

            Gson gson = new Gson();
            HotCityR rep = gson.fromJson(response.toString(), HotCityR.class);

            // Only code 1 counts as success. Every other code, including -11, goes through the
            // dispatcher first.
            if (rep.getCode() == 1) {
                mCallback.onFinish(mThreadName, mThreadFlag, rep);
            } else {
                boolean bRet =
                    VolleyErrorDispatcher.dispatchError(mCallback,
                        mThreadName,
                        mThreadFlag, rep.getCode(), rep.getMsg());
                if (!bRet) {
                    // 登录超时，重新登录后再请求
                    if (rep.getCode() == -11) {
                        longinTimeoutRequest(loginTimoutListener);
                    }
                }
            }
        }
    };

    LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

        @Override
        public void onLoginTimeoutFinish(
            String threadName,
            int threadFlag,
            boolean loginRet) {
            // The rerun needs a successful login and happens at most once per object. A second
            // timeout after that rerun is not retried.
            if (loginRet && !isRequest) {

                isRequest = true;
                // run calls onStartRequest again, so the callback sees a second start event.
                run();

            }

        }
    };
    // Error
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Network and HTTP failures arrive here, not in onResponse, and go through
            // dispatchVolleyError.
            VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName,
                mThreadFlag, error);
        }
    };

}
