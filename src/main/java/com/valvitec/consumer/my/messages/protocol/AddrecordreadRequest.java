/*
 * Sends an AddrecordreadRequestBean's signed parameters as a JSON POST through a Volley queue and
 * reports the outcome to a RequestCallback under the caller's thread name and flag. run()
 * announces the start, then builds and enqueues the request. The listener passes code 1 to
 * onFinish and any other code to VolleyErrorDispatcher. When that dispatcher does not handle a -11
 * code, the inherited login-timeout helper is invoked, and its listener re-runs run() once at
 * most, tracked by isRequest.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvitec.log.Logger;
import com.valvitec.shop.BaseResponse;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class AddrecordreadRequest extends LoginAwareRequest {
	RequestCallback mCallback;

	/**
	 * The name and flag are echoed unchanged in every callback, and the name also tags the Volley
	 * request.
	 */
	String mThreadName;

	int mThreadFlag;

	private RequestQueue tQueue;

	private AddrecordreadRequestBean tReqestB;

	public AddrecordreadRequest(RequestQueue tQueue, RequestCallback callback,
			AddrecordreadRequestBean requestB, String threadName, int threadFlag) {

		// A null threadName throws NullPointerException here, before any field is set.
		this.mThreadName = new String(threadName);
		this.mThreadFlag = threadFlag;
		this.mCallback = callback;
		this.tReqestB = requestB;
		this.tQueue = tQueue;
	}

	/**
	 * Becomes true when the post-login re-run starts, so a second -11 reply cannot trigger another
	 * re-run.
	 */
	boolean isRequest = false;

	@Override
	public void run() {

		// Fires on every run, including the re-run after login, so the callback may see two
		// starts.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			// The log line below builds its own parameter map, so the signature is computed twice
			// per run.
			String u = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

			Logger.info("http://userapi.shop.example/addrecordread?"
					+ tReqestB.getStringParam(tReqestB.getParamsHashMap()));

			JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
					"http://userapi.shop.example/addrecordread", u, listener, errorListener) {
			};
			// Tagging by thread name lets RequestQueue.cancelAll(mThreadName) drop this request.
			stringRequest.setTag(mThreadName);
			stringRequest.setShouldCache(false);
			// Timeout 20000 ms, one retry, backoff multiplier 1: the retry waits 20000 + 20000×1 =
			// 40000 ms.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					20000, 1, 1));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			// Any failure while building or enqueuing is reported as code -10001 with a null
			// message, and no request is sent.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			Gson gson = new Gson();
			BaseResponse mResponse = gson.fromJson(response.toString(),
					new TypeToken<BaseResponse>() {
					}.getType());
			// Code 1 is the only success path.
			if (mResponse.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, mResponse);
			} else {
				boolean flag = VolleyErrorDispatcher.dispatchError(mCallback,
						mThreadName, mThreadFlag, mResponse.getCode(),
						mResponse.getMsg());
				if (!flag) {
					// -11: login has timed out, log in again and retry once
					if (mResponse.getCode() == -11) {
						longinTimeoutRequest(loginTimoutListener);
					}
				}
			}

		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Called once the retry policy is used up or the request fails at transport level.
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName,
					mThreadFlag, error);
		}
	};

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String threadName, int threadflag,
				boolean success) {
			// Re-runs only after a successful login and only once per instance.
			if (success && (!isRequest)) {
				isRequest = true;
				run();
			}
		}
	};
}
