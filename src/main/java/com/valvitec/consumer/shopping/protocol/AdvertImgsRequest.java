/*
 * Fetches the shopping advert images by posting the bean's signed parameters through Volley and
 * reporting through a RequestCallback. The flow matches the other request classes: run signals the
 * start and queues the request, and the listener parses the reply with Gson. Code 1 goes to
 * onFinish, and other codes go to VolleyErrorDispatcher. An unhandled -11 triggers a relogin whose
 * listener reruns the request at most once per instance.
 */
package com.valvitec.consumer.shopping.protocol;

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

public class AdvertImgsRequest extends LoginAwareRequest {
    private RequestQueue tQueue;
    private AdvertImgsRequestBean tReqestB;

    public AdvertImgsRequest(RequestQueue tQ, RequestCallback cb, AdvertImgsRequestBean bean, String threadName, int threadFlag) {
        mThreadName = new String(threadName);
        this.mThreadFlag = threadFlag;
        this.mCallback = cb;
        this.tReqestB = bean;
        this.tQueue = tQ;
    }

    public void run() {
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        String url = "http://userapi.example/getshoppingadimgs";
        try {
            String params = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            Logger.info(url + "?"
                    + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
            JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.POST, url,
                    params, listener, errorListener)
            {
            };
            // The thread-name tag lets RequestQueue.cancelAll(tag) remove this request.
            mRequest.setTag(mThreadName);
            mRequest.setShouldCache(true);
            // 15 s first timeout, then one retry, which Volley gives 30 s because the multiplier
            // is 1.0.
            mRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
            tQueue.add(mRequest);

        } catch (Exception e) {
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001,
                    null);
        }
    }

    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            AdvertImgsR temp = new Gson().fromJson(response.toString(), AdvertImgsR.class);
            // Only code 1 counts as success; the parsed AdvertImgsR is handed over unchanged.
            if (temp.getCode() == 1) {
                mCallback.onFinish(mThreadName, mThreadFlag, temp);
            } else {
                if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, temp.getCode(),
                        temp.getMsg())) {
                    // -11: login has timed out, log in again and retry once
                    if (temp.getCode() == -11) {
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
        public void onLoginTimeoutFinish(String threadName, int threadFlag,
                                         boolean login) {
            // login false, or an earlier rerun, leaves the request finished without another
            // attempt.
            if (login && !isRequest) {
                isRequest = true;
                run();
            }
        }


    };
    boolean isRequest = false;
    String mThreadName;
    int mThreadFlag;
    RequestCallback mCallback;
}
