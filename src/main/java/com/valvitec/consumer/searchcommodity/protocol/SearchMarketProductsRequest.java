/*
 * Searches products within a given shop by POSTing the signed query from a
 * SearchMarketProductsRequestBean and delivering a SearchProductR or an error code to a
 * RequestCallback. run() fires the start event, then queues an uncached request tagged with the
 * thread name, with a 15000 ms timeout and one retry. A successful reply (code 1) goes to
 * onFinish. Other codes go to VolleyErrorDispatcher, and an unhandled -11 starts the inherited
 * login-timeout flow. After a successful login, loginTimoutListener calls run() again once;
 * isRequest then blocks any further automatic re-sends.
 */
package com.valvitec.consumer.searchcommodity.protocol;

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
 * 
 * 搜索超市商品
 */
public class SearchMarketProductsRequest extends LoginAwareRequest {
    private RequestQueue tQueue;
    RequestCallback mCallback;
    String mThreadName;
    int mThreadFlag;
    private SearchMarketProductsRequestBean tReqestB;

    public SearchMarketProductsRequest(RequestQueue Queue, RequestCallback callback,
                                       SearchMarketProductsRequestBean requestB, String threadName, int threadFlag) {
        // Copying threadName with new String fails with a NullPointerException on null, before any
        // field that follows is set.
        mThreadName = new String(threadName);
        mThreadFlag = threadFlag;
        mCallback = callback;
        tReqestB = requestB;
        tQueue = Queue;
    }

    @Override
    public void run() {
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            String bodyString = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            Logger.info("http://userapi.shopapp.example/searchshopproducts?"
                    + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "http://userapi.shopapp.example/searchshopproducts",
                    bodyString, listener, errorListener) {

            };
            jsonRequest.setTag(mThreadName);
            jsonRequest.setShouldCache(false);
            // 15000 ms initial timeout, one retry, multiplier 1.0: up to about 30 s before the
            // error listener runs.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
            tQueue.add(jsonRequest);
        } catch (Exception e) {
            // Exceptions from parameter building or request creation become code -10001 with no
            // message.
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
        }

    }

    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            // Gson fills SearchProductR by JSON key names; the code read next decides between
            // success and error handling.
            SearchProductR tmpResponse = new Gson().fromJson(response.toString(), SearchProductR.class);
            if (tmpResponse.getCode() == 1) {
                mCallback.onFinish(mThreadName, mThreadFlag, tmpResponse);
            } else {
                // dispatchError returning true means the code was handled, so the login check
                // below runs only for codes it declines.
                if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, tmpResponse.getCode(), tmpResponse.getMsg())) {
                    // -11: login timed out
                    if(tmpResponse.getCode() == -11){
                        longinTimeoutRequest(loginTimoutListener);
                    }
                }

            }
        }
    };

     /**
      * False until the first login-triggered re-send, then true for the rest of this instance's
      * life.
      */
     boolean isRequest = false;
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Network and parse failures from Volley arrive here, never in the success listener.
            VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
        }
    };

    LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
        @Override
        public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean loginSuccess) {
            if (loginSuccess) {
                if(!isRequest){
                    isRequest = true;
                    run();
                }
            }
        }
    };

}
