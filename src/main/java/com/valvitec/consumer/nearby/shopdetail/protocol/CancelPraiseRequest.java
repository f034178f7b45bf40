/*
 * Sends one signed POST that removes a like and reports the result through RequestCallback. run
 * announces the start, builds the JSON body from CancelPraiseRequestBean and queues a Volley
 * request. The listener parses the reply into PraiseR with Gson and routes it by code. A login
 * retry triggered by code -11 calls run again at most once per instance.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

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

/**
 * @用途 取消点赞
 */
public class CancelPraiseRequest extends LoginAwareRequest {
	private RequestQueue tQueue;
	private CancelPraiseRequestBean tReqestB;
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	/**
	 * Becomes true the first time the login listener reruns run and is never reset, so later
	 * successful login callbacks send nothing.
	 */
	boolean isRequest = false;

	public CancelPraiseRequest(RequestQueue tQueue, RequestCallback mCallback,
			CancelPraiseRequestBean tReqestB, String mThreadName, int mThreadFlag) {
		// A copy of the name. A null name throws NullPointerException here, before any request
		// exists.
		this.mThreadName = new String(mThreadName);
		this.mThreadFlag = mThreadFlag;
		this.mCallback = mCallback;
		this.tReqestB = tReqestB;
		this.tQueue = tQueue;
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject json) {
			PraiseR r = new Gson().fromJson(json.toString(), PraiseR.class);
			// Only code 1 reaches onFinish. Every other code goes to the dispatcher first, and
			// longinTimeoutRequest runs only when the dispatcher returns false and the code is
			// -11.
			if (r.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, r);
			} else if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, r.getCode(), r.getMsg())
					&& r.getCode() == -11) {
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

	@Override
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String fUrl = "https://userapi.shopapp.example/reducepraise";
			// getParamsHashMap runs once for the body and again for the log line, so the signature
			// is computed twice, from two separate maps.
			String fTemp = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			Logger.info(fUrl + "?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			// 1: POST
			JsonObjectRequest fRequest = new JsonObjectRequest(Request.Method.POST, fUrl, fTemp, listener, errorListener);
			fRequest.setTag(mThreadName);
			fRequest.setShouldCache(false);
			// The first attempt times out at 20 s, and there is one retry. Volley adds timeout
			// times the 1.0 multiplier, so the retry waits up to 40 s.
			fRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
			tQueue.add(fRequest);
		} catch (Exception e) {
			// onStartRequest has already fired, so the callback sees a start followed by code
			// -10001 with a null message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String sName, int nFlag, boolean bSucc) {
			// Reruns run only after a successful login and only once, so the callback gets a
			// second onStartRequest.
			if (bSucc && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}
