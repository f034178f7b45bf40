/*
 * Sends one signed POST search request built from a ThreeHourSpecialRequestBean through a Volley
 * RequestQueue and reports the outcome through a RequestCallback. run() first calls
 * onStartRequest, then queues the request; the success listener parses the JSON with Gson and
 * passes code 1 to onFinish. Other codes go to VolleyErrorDispatcher.dispatchError. A code -11
 * that the dispatcher does not handle starts a login request, whose listener calls run() again at
 * most once, guarded by the shared isRequest flag. Transport failures go to dispatchVolleyError;
 * thread name and flag travel with every callback so the caller can tell requests apart.
 */
package com.valvitec.consumer.specialoffer.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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

public class ThreeHourSpecialRequest extends LoginAwareRequest {



    /**
     * Echoed back in every callback and used as the Volley request tag, so requests can be matched
     * or cancelled by tag.
     */
    String mThreadName;
    int mThreadFlag;

    RequestCallback mCallback;



    private ThreeHourSpecialRequestBean tReqestB;

    private RequestQueue tQueue;


    public ThreeHourSpecialRequest(RequestQueue queue, RequestCallback callback, ThreeHourSpecialRequestBean requestBean, String threadName,int flag) {
        // A null threadName throws here, since the String copy constructor dereferences its
        // argument.
        mThreadName = new String(threadName);
        mThreadFlag=flag;
        mCallback = callback;

        tReqestB =requestBean;
        tQueue=queue;
    }

    public void run(){
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            // Each getParamsHashMap call builds a new map and recomputes its signature, so the
            // body and the logged query below are signed separately.
            String body = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            Logger.info("http://userapi.weizhi.me/searchshops?"+tReqestB.getStringParam(tReqestB.getParamsHashMap()));
            JsonObjectRequest request= new JsonObjectRequest(Request.Method.POST, "http://userapi.weizhi.me/searchshops", body, listener, errorListener) {

            };
            request.setTag(mThreadName);
            //不使用缓存
            request.setShouldCache(false);
            // Timeout of 15000 ms with one retry; a backoff multiplier of 1.0 keeps the retry's
            // timeout at 15000 ms as well.
            request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
            tQueue.add(request);
        } catch (Exception ex) {
            // Any exception while building or queueing is reported as code -10001 with a null
            // message instead of reaching the caller.
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag,-10001,null);
        }
    }

    //是否已经请求了登陆过期的请求，保证不死循环
    boolean isRequest=false;
    //处理返回事件
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        // Only code 1 counts as success; every other code is offered to the dispatcher first.
        @Override
        public void onResponse(JSONObject response) {

            ThreeHourSpecialR result = new Gson().fromJson(response.toString(), ThreeHourSpecialR.class);
            if (result.getCode() == 1) {
                mCallback.onFinish(mThreadName, mThreadFlag, result);
            } else {
                //是否发生了错误,判断需要
                if (VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, result.getCode(),result.getMsg())) {

                } else {
                    // Reached only when dispatchError returned false, meaning it did not handle
                    // the code itself.
                    if (result.getCode() == -11) {

                        //直接去请求登陆
                        longinTimeoutRequest(loginTimoutListener);
                    }
                }
            }
        }
    };

    // 处理错误返回
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
        }
    };
/**
 * 登录超时后重新执行请求
 */
LoginTimeoutListener  loginTimoutListener=new LoginTimeoutListener() {
    @Override
    public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean isLogined) {
        // Replays the request only after a successful login, and isRequest is never reset, so each
        // instance retries at most once and a repeated -11 cannot loop.
        if(isLogined && ! isRequest){
            isRequest = true;
            run();
        }
    }
};

}
