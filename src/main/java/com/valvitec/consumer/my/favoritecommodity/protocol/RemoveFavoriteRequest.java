/*
 * Posts userid and productid, signed, to the removelikeproduct endpoint over Volley and parses the
 * reply into RemoveFavoriteR. Construction only stores the inputs, and run() sends the request.
 * Code 1 is passed to onFinish and other codes go to VolleyErrorDispatcher. An undispatched -11
 * asks for login-timeout handling, after which a successful login sends the request again.
 */
package com.valvitec.consumer.my.favoritecommodity.protocol;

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

public class RemoveFavoriteRequest extends LoginAwareRequest{
	private RequestQueue tQueue;
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private RemoveFavoriteRequestBean tReqestB;
	
	
	public RemoveFavoriteRequest(RequestQueue queue,RequestCallback tCallback,RemoveFavoriteRequestBean bean,String threadName,int threadFlag) {
		this.mThreadName = new String(threadName);
        this.mThreadFlag = threadFlag;
        this.mCallback = tCallback;
        this.tReqestB = bean;
        this.tQueue = queue;
	}
	
	public void run() {
		// onStartRequest fires before any work, so a failure in the try block below still follows
		// a start notification.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			// getParamsHashMap runs twice in this method, so the signature is computed once for
			// the body and again for the logged URL.
			String BD = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			
			String url = "http://userapi.example/removelikeproduct" + "?"
	                + tReqestB.getStringParam(tReqestB.getParamsHashMap());
            Logger.info(url);
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "http://userapi.example/removelikeproduct", BD, listener,errorListener){};    
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// One retry after a 20000 ms timeout; under Volley's backoff with multiplier 1.0, the
			// retry's timeout grows to 40000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
			tQueue.add(request);
		} catch (Exception e) {
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}
	
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		public void onResponse(JSONObject response) {

			Gson gson = new Gson();
			// The JSON object is turned back into text and parsed by Gson into RemoveFavoriteR,
			// whose code picks the branch below.
			RemoveFavoriteR r = gson.fromJson(response.toString(),RemoveFavoriteR.class);
			
			if (r.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, r);
			} else {
				boolean dispatched = VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, r.getCode(),r.getMsg());
				if (!dispatched) {
					if (r.getCode() == -11) {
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

	/**
	 * Guards the rerun in the listener below: once true it is never reset, so a later successful
	 * login callback does nothing.
	 */
	boolean isRequest = false;
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag,
				boolean success) {
			if (success) {
				if (!isRequest) {
					isRequest = true;
					run();
				}
			}

		}
	};
	
	
}
