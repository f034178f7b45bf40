/*
 * Fetches one gift product's detail through a Volley queue as a signed POST and reports back
 * through a RequestCallback under the caller's thread name and flag. run() sends the start notice,
 * builds the JSON body from the bean and queues the request. listener parses the reply with Gson
 * and then either finishes, dispatches the error code, or starts longinTimeoutRequest when the
 * dispatcher leaves code -11 unhandled. loginTimoutListener calls run() again after a successful
 * login.
 */
package com.valvitec.consumer.buysend.protocol;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.log.Logger;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class GetGiveProductDetailRequest extends LoginAwareRequest {

    private GetGiveProductDetailRequestBean trBean;

    private RequestQueue requestQueue;

    String mThreadName;

    int mThreadFlag;

    RequestCallback mCallback;

    public GetGiveProductDetailRequest(RequestQueue requestQueue, RequestCallback callback, GetGiveProductDetailRequestBean bean, String mThreadName,
            int mThreadFlag) {
        super();
        // The name is copied into a new String and later becomes the Volley tag.
        this.mThreadName = new String(mThreadName);
        this.mThreadFlag = mThreadFlag;

        this.mCallback = callback;

        this.trBean = bean;
        this.requestQueue = requestQueue;

    }

    public void run() {
        // The start notice comes before the try block, so a build failure still reaches the
        // callback as start followed by -10001.
        this.mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            // Each getParamsHashMap call rebuilds and re-signs the map, so the body and the logged
            // query come from separate calls.
            String postBody = this.trBean.getJsonBody(this.trBean.getParamsHashMap());

            String tempUrl = String.format("%s?%s", "http://userapi.vendor.example/getgiveproductdetailpage",
                    this.trBean.getStringParam(this.trBean.getParamsHashMap()));
            // Only the log uses this GET-style form; the request itself is a POST carrying the
            // JSON body.
            Logger.info(tempUrl);

            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "http://userapi.vendor.example/getgiveproductdetailpage",
                    postBody, listener, errorListener);
            // Tagging with the thread name lets the queue cancel requests by that name.
            jsonRequest.setTag(mThreadName);
            jsonRequest.setShouldCache(false);
            // The timeout is 20000 ms with one retry. With a backoff multiplier of 1.0, Volley
            // raises the retry's timeout to 20000 + 20000 × 1.0 = 40000 ms.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));

            this.requestQueue.add(jsonRequest);
        } catch (Exception e) {
            // -10001 reports a failure while building or queueing the request and carries no
            // message.
            VolleyErrorDispatcher.dispatchError(this.mCallback, this.mThreadName, this.mThreadFlag,
                    -10001, null);
        }
    }

    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

        public void onResponse(JSONObject response) {

            String responseString = response.toString();
            Gson gson = new Gson();
            GetGiveProductDetailR mReponseBean = gson.fromJson(responseString,
                    GetGiveProductDetailR.class);

            // Code 1 is the only success case; the parsed bean goes to onFinish as the result
            // object.
            if (mReponseBean.getCode() == 1) {
                GetGiveProductDetailRequest.this.mCallback.onFinish(
                        GetGiveProductDetailRequest.this.mThreadName,
                        GetGiveProductDetailRequest.this.mThreadFlag, mReponseBean);
            }
            else if (!VolleyErrorDispatcher.dispatchError(GetGiveProductDetailRequest.this.mCallback,
                    GetGiveProductDetailRequest.this.mThreadName,
                    GetGiveProductDetailRequest.this.mThreadFlag, mReponseBean.getCode(), mReponseBean.getMsg())) {
                // This is reached only when the dispatcher returns false for the code.
                if (mReponseBean.getCode() == -11) {
                    longinTimeoutRequest(loginTimoutListener);
                }
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {

        public void onErrorResponse(VolleyError error) {

            VolleyErrorDispatcher.dispatchVolleyError(GetGiveProductDetailRequest.this.mCallback, GetGiveProductDetailRequest.this.mThreadName,
                    GetGiveProductDetailRequest.this.mThreadFlag, error);
        }
    };

    /**
     * The flag is set once and never cleared, so the login path re-runs this request at most once
     * per instance.
     */
    boolean isRequest = false;

    LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
        @Override
        public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean isLoginFlag) {
            // A failed login (isLoginFlag false) leaves the request unsent.
            if (isLoginFlag && !isRequest) {
                isRequest = true;
                run();
            }

        }
    };

}
