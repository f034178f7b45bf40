/*
 * Sends the bean's parameters as a JSON POST through a Volley queue and reports the outcome to a
 * callback, identified by thread name and flag. The constructor signals the start, then queues the
 * request, and reports a failure while building it as code -10001. Replies with code 1 reach
 * onFinish, other codes go to the error dispatcher, and transport errors are forwarded by the
 * error listener.
 */
package com.valvitec.consumer.usermgr.protocol;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.valvitec.shop.BaseResponse;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;

import com.google.gson.Gson;

import org.json.JSONObject;

public class RegistedGetWzMoneyRequest extends LoginAwareRequest {
    String mThreadName;
    int mThreadFlag;
    com.valvitec.shop.RequestCallback mCallback;

    public RegistedGetWzMoneyRequest(RequestQueue requestQueue,
                                     final com.valvitec.shop.RequestCallback callback,
                                     RegistedGetWzMoneyRequestBean bean,
                                     String thread_name,
                                     int thread_flag) {
        mThreadName = new String(thread_name);
        mThreadFlag = thread_flag;
        mCallback = callback;
        // The start is signalled before anything is built, so the callback sees onStartRequest
        // even when the try block fails and the -10001 error follows.
        mCallback.onStartRequest(thread_name, mThreadFlag);
        try {
            String mRequestBody = bean.getJsonBody(bean.getParamsHashMap());
            com.valvitec.log.Logger.info("http://userapi.shopapp.example/registedgetwzmoney?" + bean.getStringParam(bean.getParamsHashMap()));
            // The listener and errorListener fields are initialised before this constructor body
            // runs, so both are already set when passed here.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    "http://userapi.shopapp.example/registedgetwzmoney",
                    mRequestBody,
                    listener, errorListener) {
            };
            // The thread-name tag lets the queue cancel this request by name, and caching is off
            // so each call reaches the server.
            jsonRequest.setTag(thread_name);
            jsonRequest.setShouldCache(false);
            // Volley's DefaultRetryPolicy adds timeout times the multiplier on each retry, so the
            // first try waits 20000 ms and the single retry waits 40000 ms.
            jsonRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                    20000,
                    1,
                    1.0f));
            requestQueue.add(jsonRequest);
        } catch (Exception e) {
            VolleyErrorDispatcher
                    .dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
        }
    }

    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            BaseResponse data = new Gson().fromJson(response.toString(), BaseResponse.class);
            if (data.getCode() == 1) {  //请求成功
                mCallback.onFinish(mThreadName, mThreadFlag, data);
            } else {
                //异常处理


                if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, data.getCode(), data.getMsg())) {
                    // This is reached only when the dispatcher reports that it did not handle the
                    // code: -11 starts the inherited login-timeout handling, and any other code
                    // gets no callback.
                    switch (data.getCode()) {
                        case -11:
                            longinTimeoutRequest(null);
                            break;
                    }
                }
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName,
                    mThreadFlag, error);
        }
    };
}
