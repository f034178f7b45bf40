/*
 * Posts the signed spike-list query through a Volley queue and reports the outcome to a
 * RequestCallback, identified by thread name and flag. run announces the start, builds the body
 * from SeckillListRequestBean and queues the request. The listener fields then parse the reply
 * into SeckillListR or pass errors to VolleyErrorDispatcher. A -11 code that the dispatcher leaves
 * unhandled starts a relogin, and loginTimoutListener re-runs the request at most once per
 * instance.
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

public class SeckillListRequest extends LoginAwareRequest{

    String mThreadName;
    int mThreadFlag;
    RequestCallback mCallback;
    /**
     * Set by the first re-run after a relogin and never cleared here, so later relogins on this
     * instance do not repeat the request.
     */
    boolean isRequest = false;
    
    private SeckillListRequestBean tReqestB;
    private RequestQueue tQueue;

    public SeckillListRequest(RequestQueue queue, RequestCallback callback, SeckillListRequestBean reqestBean, String threadName, int flag) {
        this.mThreadName = new String(threadName);
        this.mThreadFlag = flag;
        this.mCallback = callback;
        this.tReqestB = reqestBean;
        this.tQueue = queue;
    }

    @Override
    public void run() {
        // The start notice comes before the body is built, so a failure in the try block still
        // follows a start notice.
        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            String postBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

            // The parameter map is built again only for this log line, so the logged query string
            // carries the same parameters and a freshly computed signature.
            Logger.info("http://userapi.example/getshopspikelist" + "?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "http://userapi.example/getshopspikelist", postBody, listener, errorListener) {
            };

            // Tagging with the thread name lets callers cancel this request through
            // RequestQueue.cancelAll with that name.
            request.setTag(mThreadName);
            request.setShouldCache(true);
            // 15000 ms timeout, one retry, backoff 1. Volley adds timeout×multiplier after a
            // failure, so the retry waits up to 30000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));

            tQueue.add(request);

        } catch (Exception e) {
            // Any exception while building or queuing the request is reported as code -10001 with
            // a null message.
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);

        }
    }
    
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            SeckillListR r = new Gson().fromJson(response.toString(), SeckillListR.class);
            int resultCode = r.getCode();

            // Only code 1 is success. For example, code 0 goes to the dispatcher with the server
            // message, and -11 starts a relogin only when dispatchError returns false.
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
			// Re-runs only after a successful relogin and only once, so repeated -11 replies
			// cannot loop the request.
			if(result == true && isRequest == false) {
				isRequest = true;
				run();
			}
		}
	};
}
