/*
 * Sends a shop error-correction report as a signed JSON POST through a Volley queue and reports
 * the outcome to a RequestCallback under the caller's thread name and flag. run() signals start,
 * builds the body from the bean's signed parameter map and queues the request. The listener parses
 * the reply with Gson into ErrorInfoR and passes code 1 to onFinish, while other codes go to
 * VolleyErrorDispatcher. Transport errors go to errorListener. An unhandled code -11 starts
 * longinTimeoutRequest, whose listener calls run() again once, guarded by isRequest.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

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
 * @用途 错误纠正
 */

public class ErrorInfoRequest extends LoginAwareRequest {
	private RequestQueue tQueue;
	private ErrorInfoRequestBean tReqestB;
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	/**
	 * Set when the login-timeout listener re-runs the request and never reset, so each instance
	 * resends at most once.
	 */
	boolean isRequest = false;

	public ErrorInfoRequest(RequestQueue tQueue, RequestCallback mCallback,
			ErrorInfoRequestBean tReqestB, String mThreadName, int mThreadFlag) {
		// Copies the caller's name; a null name throws NullPointerException here.
		this.mThreadName = new String(mThreadName);
		this.mThreadFlag = mThreadFlag;
		this.mCallback = mCallback;
		this.tReqestB = tReqestB;
		this.tQueue = tQueue;

	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject json) {
			ErrorInfoR errorInfoR = new Gson().fromJson(json.toString(),
					ErrorInfoR.class);

			// Only code 1 is success; every other code, including 0, goes to the dispatcher.
			if (errorInfoR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, errorInfoR);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback,
						mThreadName, mThreadFlag, errorInfoR.getCode(),
						errorInfoR.getMsg())) {
					// Reached only when dispatchError returns false; for any unhandled code other
					// than -11, this listener makes no further callback.
					if (errorInfoR.getCode() == -11) {
						longinTimeoutRequest(loginTimoutListener);
					}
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
			String fUrl = "https://userapi.shopapp.example/shopcorrection";
			String fTemp = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

			Logger.info(fUrl + "?"
					+ tReqestB.getStringParam(tReqestB.getParamsHashMap()));

			// 1: POST
			JsonObjectRequest fRequest = new JsonObjectRequest(
					Request.Method.POST,
					fUrl, fTemp,
					listener, errorListener) {
			};
			// The thread-name tag lets the caller cancel this request through the queue's
			// cancelAll(tag).
			fRequest.setTag(mThreadName);
			fRequest.setShouldCache(false);
			// The first attempt times out after 20000 ms and one retry is allowed; with multiplier
			// 1.0 Volley adds 20000 ms, so the retry waits 40000 ms.
			fRequest.setRetryPolicy(new DefaultRetryPolicy(
					20 * 1000, 1, 1.0f));
			tQueue.add(fRequest);
		} catch (Exception e) {
			// Any exception while building or queueing becomes code -10001 with a null message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}

	}
	
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String sName, int nFlag, boolean bSucc) {
			if (bSucc) {
				if (!isRequest) {
					isRequest = true;
					run();
				}
			}

		}
	};

}
