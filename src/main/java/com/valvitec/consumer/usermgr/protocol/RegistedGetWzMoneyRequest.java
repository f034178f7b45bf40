package com.valvitec.consumer.usermgr.protocol;

import com.android.volley.ae;
import com.android.volley.t;
import com.android.volley.toolbox.v;
import com.android.volley.y;
import com.android.volley.z;
import com.valvitec.a.g.c;
import com.valvitec.a.g.g;
import com.valvitec.integration.a.a_2;

import com.google.gson.Gson;

import org.json.JSONObject;

public class RegistedGetWzMoneyRequest extends a_2 {
    String mThreadName;
    int mThreadFlag;
    com.valvitec.a.g.a_2 mCallback;

    public RegistedGetWzMoneyRequest(t requestQueue,
                                     final com.valvitec.a.g.a_2 callback,
                                     RegistedGetWzMoneyRequestBean bean,
                                     String thread_name,
                                     int thread_flag) {
        // A null thread name throws here, before the callback is told that the request started.
        mThreadName = new String(thread_name);
        mThreadFlag = thread_flag;
        mCallback = callback;
        // Start is reported before the request is built, so any failure in the try block still
        // reaches the callback, as code -10001.
        mCallback.onStartRequest(thread_name, mThreadFlag);
        try {
            String mRequestBody = bean.getJsonBody(bean.getParamsHashMap());
            com.valvitec.a.n.a_2.a("http://userapi.shopapp.example/registedgetwzmoney?" + bean.getStringParam(bean.getParamsHashMap()));
            v jsonRequest = new v(
                    1,
                    "http://userapi.shopapp.example/registedgetwzmoney",
                    mRequestBody,
                    listener, errorListener) {
            };
            jsonRequest.setTag(thread_name);
            jsonRequest.setShouldCache(false);
            // 20000 ms timeout, one retry, backoff multiplier 1.0.
            jsonRequest.setRetryPolicy(new com.android.volley.f(
                    20000,
                    1,
                    1.0f));
            requestQueue.a(jsonRequest);
        } catch (Exception e) {
            g
                    .a(mCallback, mThreadName, mThreadFlag, -10001, null);
        }
    }

    /**
     * Field initializers run before the constructor body, so listener and errorListener are
     * already set when the request is built.
     */
    z<JSONObject> listener = new z<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            c data = new Gson().fromJson(response.toString(), c.class);
            if (data.getCode() == 1) {  //请求成功
                mCallback.onFinish(mThreadName, mThreadFlag, data);
            } else {
                //异常处理


                if (!g.a(mCallback, mThreadName, mThreadFlag, data.getCode(), data.getMsg())) {
                    switch (data.getCode()) {
                        case -11:
                            longinTimeoutRequest(null);
                            break;
                    }
                }
            }
        }
    };

    y errorListener = new y() {
        @Override
        public void onErrorResponse(ae error) {
            g.a(mCallback, mThreadName,
                    mThreadFlag, error);
        }
    };
}
