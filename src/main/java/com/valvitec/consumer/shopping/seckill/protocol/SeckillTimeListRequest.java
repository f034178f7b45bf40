/*
 * Sends the signed session-time query as a Volley POST and reports the result to a RequestCallback
 * under a thread name and flag. run signals the start, builds the body from
 * SeckillTimeListRequestBean and adds the request to the queue. The reply is parsed into
 * SeckillTimeListR by listener, and network errors go to errorListener. An unhandled -11 code
 * triggers a relogin, after which loginTimoutListener calls run once more, guarded by isRequest.
 */
package com.valvitec.consumer.shopping.seckill.protocol;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;
import com.valvitec.log.Logger;

import org.json.JSONObject;

public class SeckillTimeListRequest extends LoginAwareRequest{

    String mThreadName;
    int mThreadFlag;
    RequestCallback mCallback;
    /**
     * Becomes true on the first re-run after relogin and is not reset here, so this instance
     * re-sends at most once.
     */
    boolean isRequest = false;
    private SeckillTimeListRequestBean tReqestB;
    private RequestQueue tQueue;

    public SeckillTimeListRequest(RequestQueue queue, RequestCallback callback, SeckillTimeListRequestBean reqestBean, String threadName, int flag) {
        this.mThreadName = new String(threadName);
        this.mThreadFlag = flag;
        this.mCallback = callback;
        this.tReqestB = reqestBean;
        this.tQueue = queue;
    }

    @Override
    public void run() {
        // The callback is told about the start before the try block, so the -10001 error path
        // below also follows a start notice.
        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            String postBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

            // Rebuilds the parameter map and signature only to log the query in URL form, and does
            // not touch the posted body.
            Logger.info("http://userapi.example/getshopspiketimelist" + "?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "http://userapi.example/getshopspiketimelist", postBody, listener, errorListener) {
            };

            // The tag equals the thread name, so RequestQueue.cancelAll with that name cancels
            // this request.
            request.setTag(mThreadName);
            request.setShouldCache(true);
            // A 15000 ms first timeout with one retry. With backoff 1 Volley doubles it, so the
            // retry allows 30000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));

            tQueue.add(request);

        } catch (Exception e) {
            // Exceptions from building the body or queuing the request are reported as code -10001
            // with no message.
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);

        }
    }
    
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            SeckillTimeListR r = new Gson().fromJson(response.toString(), SeckillTimeListR.class);
            int resultCode = r.getCode();

            // Code 1 alone means success. Other codes go to dispatchError with the server message,
            // and -11 starts a relogin only if dispatchError returns false.
            if (resultCode == 1) {
                mCallback.onFinish(mThreadName, mThreadFlag, r);
            } else {
                // -11: login timed out, log in again and retry
                if(!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, resultCode, r.getMsg()))
                    if(resultCode == -11)
                        longinTimeoutRequest(loginTimoutListener);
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
		public void onLoginTimeoutFinish(String tag, int requestCode, boolean result) {
			// The rerun needs a successful relogin and an unused isRequest, which stops repeated
			// -11 replies from re-requesting endlessly.
			if(result == true && isRequest == false) {
				isRequest = true;
				run();
			}
		}
	};
}
