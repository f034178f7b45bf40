/*
 * Fetches the user's record-read numbers and delivers them as MessageR, whose recordreadnumber is
 * read into a MessageNum. run() signs the bean parameters and posts them as JSON with Volley. The
 * listeners route code 1 to onFinish, other codes to VolleyErrorDispatcher, and transport errors
 * to dispatchVolleyError. It posts to the same path as GetMessageNumRequest but parses the reply
 * into a different type. An unhandled -11 triggers a login whose success re-runs the request once.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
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
 * Description : 消息请求报文
 */
public class MessageRequest extends LoginAwareRequest {
    String mThreadName;
    int mThreadFlag;
    RequestCallback mCallback;
    private RequestQueue tQueue;
    private MessageRequestBean tReqestB;

    // retry only once after a successful re-login
    boolean isRequest = false;

    /**
     * All five arguments are stored unchanged except name, which is copied; a null name throws
     * before any field is set.
     */
    public MessageRequest(RequestQueue queue, RequestCallback callback,
                          MessageRequestBean requestB, String name, int flag) {
        mThreadName = new String(name);
        this.mThreadFlag = flag;
        this.mCallback = callback;
        this.tReqestB = requestB;
        tQueue = queue;
    }

    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // A field whose JSON type does not match MessageR makes Gson throw here, and run()'s
            // try block does not catch it because this listener runs later, when Volley delivers
            // the reply.
            MessageR resp = new Gson().fromJson(response.toString(),
                    MessageR.class);
            if (resp.getCode() == 1) {
                mCallback.onFinish(mThreadName, mThreadFlag, resp);
            } else {
                boolean isDispatch = VolleyErrorDispatcher.dispatchError(
                        mCallback, mThreadName, mThreadFlag, resp.getCode(),
                        resp.getMsg());
                // -11: login timed out, log in again and retry
                if (!isDispatch && resp.getCode() == -11) {
                    longinTimeoutRequest(loginTimoutListener);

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

    @Override
    public void run() {
        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            String strParam;
            // 先获取json
            String json = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

            strParam = tReqestB.getStringParam(tReqestB.getParamsHashMap());
            String url = "https://userapi.consumer.example/recordreadnumber";
            Logger.info(url + "?" + strParam);

            JsonObjectRequest requ = new JsonObjectRequest(Method.POST, url, json,
                    listener, errorListener) {
            };

            requ.setTag(mThreadName);
            requ.setShouldCache(false);
            requ.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    1,
                    1.0F));
            // add() only queues the request; the listeners run later, so run() returns before any
            // result arrives.
            tQueue.add(requ);
        } catch (Exception ex) {
            // -10001: the request could not be built
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
                    mThreadFlag, -10001, null);

        }
    }

    LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

        @Override
        public void onLoginTimeoutFinish(String name, int flag, boolean isLogin) {
            if (isLogin) {
                if (!isRequest) {
                    isRequest = true;
                    // run() re-reads the bean, so the retry sends the same userid with a
                    // recomputed signature.
                    run();
                }
            }
        }
    };
}
