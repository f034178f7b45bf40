/*
 * Sends a signed POST that updates the user's profile fields and reports the outcome through a
 * RequestCallback, keyed by thread name and flag. run() asks the bean for the JSON body and queues
 * a Volley request. The response listener parses the reply into UserInfoR. A code of 1 finishes
 * the call, and other codes go to the shared error dispatcher. An unhandled -11 starts a re-login,
 * and its listener reruns run() at most once, guarded by isRequest.
 */
package com.valvitec.consumer.usermgr.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valvitec.log.Logger;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 修改用户信息
 */
public class UserInfoRequest extends LoginAwareRequest {

    private UserInfoRequestBean tReqestB;

    private RequestQueue tQueue;

    String mThreadName;

    int mThreadFlag;

    /**
     * Set once a re-login has triggered a second run(). It stays true for the rest of this
     * object's life, so later timeouts do not resubmit.
     */
    boolean isRequest = false;

    RequestCallback mCallback;

    public UserInfoRequest(RequestQueue requestQueue, RequestCallback callback,
                          UserInfoRequestBean reqestBean, String threadName, int threadFlag) {
        super();
        // threadName must not be null, because new String throws NullPointerException on null. The
        // name also becomes the Volley tag, so queue.cancelAll(threadName) can target this
        // request.
        this.mThreadName = new String(threadName);
        this.mThreadFlag = threadFlag;
        this.mCallback = callback;
        this.tReqestB = reqestBean;
        this.tQueue = requestQueue;
    }

    public void run() {
        // The start callback fires before the body is built, so a failure caught below still comes
        // after an onStartRequest.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            // The body and the logged query string each call getParamsHashMap, which builds and
            // signs the map again on every call.
            String msgBody = tReqestB.getJsonBody(tReqestB
                    .getParamsHashMap());
            Logger.info("https://userapi.example/updateuserinfo?"
                    + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
            JsonObjectRequest jsonRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    "https://userapi.example/updateuserinfo", msgBody, listener, errorListener) {

            };

            jsonRequest.setTag(mThreadName);
            jsonRequest.setShouldCache(false);
            // The timeout is 20000 ms with one retry. The backoff multiplier of 1.0 keeps the
            // retry at the same 20000 ms timeout.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
            tQueue.add(jsonRequest);
        } catch (Exception e) {
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
                    mThreadFlag, -10001, null);
        }
    }

    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            Gson gson = new Gson();
            UserInfoR result = gson.fromJson(response.toString(),
                    UserInfoR.class);
            if (result.getCode() == 1) {
                mCallback.onFinish(mThreadName, mThreadFlag, result);
            } else {
                // The -11 case is checked only when dispatchError returns false, so a true result
                // from the dispatcher ends the handling here.
                if (!VolleyErrorDispatcher.dispatchError(mCallback,
                        mThreadName, mThreadFlag, result.getCode(),
                        result.getMsg())) {
                    // -11: 登录超时
                    if (result.getCode() == -11) {
                        longinTimeoutRequest(loginTimoutListener);
                    }
                }
            }
        }

    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            VolleyErrorDispatcher.dispatchVolleyError(mCallback,
                    mThreadName, mThreadFlag, error);
        }
    };

    LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

        @Override
        public void onLoginTimeoutFinish(String threadName, int flag,
                                         boolean isTimoutReLogin) {
            // Reruns only when the re-login succeeded and no rerun has happened yet. The flag is
            // set before run(), so a second timeout during the rerun cannot loop.
            if (isTimoutReLogin && !isRequest) {
                UserInfoRequest.this.isRequest = true;
                run();
            }

        }
    };
}
