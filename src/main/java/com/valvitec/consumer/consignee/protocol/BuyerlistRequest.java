/*
 * Fetches the consignee list through a Volley queue and reports the result to a RequestCallback
 * keyed by thread name and flag. run() posts the signed userid parameters as a JSON body. On code
 * 1 the raw reply goes to a background thread that writes it to the buyer-address store, and the
 * parsed list goes to onFinish. Other codes go to VolleyErrorDispatcher, and an unhandled -11
 * starts a login-timeout flow whose success reruns run() once per instance.
 */
package com.valvitec.consumer.consignee.protocol;

import android.content.Context;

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
import com.valvitec.consumer.store.buyeraddr.BuyerAddrStoreFactory;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

/**
 * 获取收货人列表
 */
public class BuyerlistRequest extends LoginAwareRequest {
    String mThreadName;
    int mThreadFlag;
    RequestCallback mCallback;
    private RequestQueue tQueue;
    private BuyerlistRequestBean tReqestB;
    /**
     * Guards the post-login rerun; once true it stays true.
     */
    boolean isRequest = false;
    /**
     * Used only by the cache thread to open the store.
     */
    Context mContext;

    public BuyerlistRequest(Context mContext, RequestQueue mQueue, RequestCallback mCallback,
                            BuyerlistRequestBean tReqestB, String mThreadName, int mThreadFlag) {
        this.mContext = mContext;
        this.mThreadName = new String(mThreadName);
        this.mThreadFlag = mThreadFlag;
        this.mCallback = mCallback;
        this.tReqestB = tReqestB;
        this.tQueue = mQueue;

    }

    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Gson gson = new Gson();
            final BuyerlistRequestR ret = gson.fromJson(response.toString(), BuyerlistRequestR.class);
            if (ret.getCode() == 1) {
                // Started before onFinish but runs on its own thread, so the cache write may
                // finish after the callback returns.
                new BuyerCacheThread(response).start();
                mCallback.onFinish(mThreadName, mThreadFlag, ret);
            } else {
                if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, ret.getCode(),
                        ret.getMsg())) {
                    if (ret.getCode() == -11) {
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

    //	创建一个LoginTimeoutListener，用于执行登录成功后的回调
    LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
        @Override
        public void onLoginTimeoutFinish(String threadName, int threadFlag,
                                         boolean isSuccess) {
            if (isSuccess && (!isRequest)) {
                isRequest = true;
                run();
            }
        }
    };

    public void run() {
        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            // getParamsHashMap runs twice here, once for the body and once for the log line, and
            // each call builds and signs a fresh map.
            String url = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            Logger.info("http://userapi.example/bmsaddresslist?"
                    + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST, "http://userapi.example/bmsaddresslist", url
                    , listener, errorListener) {
            };

            // The tag lets the queue cancel this request by thread name.
            request.setTag(mThreadName);
            request.setShouldCache(false);

            /***
             * 此处设置超时时间为20000，重试次数为1次。
             ***/
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            // With multiplier 1.0 the single retry waits 40000 ms after the first 20000 ms
            // attempt.
            tQueue.add(request);

        } catch (Exception e) {
            // Code -10001 with a null message marks a failure while building or queuing.
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
        }
    }

    /**
     * Carries the raw success JSON off the listener's thread for the cache write.
     */
    class BuyerCacheThread extends Thread {
        JSONObject mResponse;

        public BuyerCacheThread(JSONObject response) {
            super();
            mResponse = response;
        }

        @Override
        public void run() {
            //将结果写入缓存
            BuyerAddrStoreFactory mFactory = new BuyerAddrStoreFactory();
            // Passes the full reply string to the store's exists method; the return value is
            // ignored.
            mFactory.createStore(mContext).exists(mResponse.toString());
        }

    }

}
