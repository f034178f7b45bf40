/*
 * Sends one login POST through Volley. execute reports the start, builds the signed JSON body from
 * LoginParams, sets the tag, cache and retry policy, and queues the request. The listener classes
 * in this package read its package-private callback, tag and id; LoginResponseListener can start
 * an auto-login through the inherited longinTimeoutRequest, passing timeoutListener, and that
 * listener may call execute once more, guarded by loginTimeoutRetried.
 */
package com.valvitec.test;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valvitec.log.Logger;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class LoginRequest2 extends LoginAwareRequest {

	private RequestQueue requestQueue;
	RequestCallback listener;
	String requestTag;
	int requestId;

	/**
	 * Set once a retry after re-login has run; it is never reset, so each instance retries at most
	 * once.
	 */
	boolean loginTimeoutRetried = false;

	public LoginRequest2(RequestQueue requestQueue,
			RequestCallback listener, LoginParams loginParams,
			String requestTag, int requestId) {
		// The tag must not be null, because the String copy constructor throws on null.
		this.requestTag = new String(requestTag);
		this.requestId = requestId;
		this.listener = listener;
		this.loginParams = loginParams;
		this.requestQueue = requestQueue;
	}

	private LoginParams loginParams;

	public void execute() {
		// onStartRequest runs before body building, so it fires even when building fails and an
		// error is reported.
		this.listener.onStartRequest(this.requestTag, this.requestId);
		try {
			String stringBody = loginParams.getJsonBody(loginParams
					.buildParams());
			String fullUrl = "http://192.168.0.247:7272/login";
			Logger.info(fullUrl);
			LoginJsonRequest request = new LoginJsonRequest(this, Method.POST,
					fullUrl, stringBody, responseListener, errorListener);
			// The tag lets callers cancel through RequestQueue.cancelAll with the same tag.
			request.setTag(requestTag);
			request.setShouldCache(false);
			// Timeout of 20000 ms, one retry and a backoff multiplier of 1, so the retry uses the
			// same timeout.
			request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
			this.requestQueue.add(request);
		} catch (Exception exception) {

			// Any exception while building or queuing becomes error code -10001 with a null
			// message.
			VolleyErrorDispatcher.dispatchError(this.listener, requestTag,
					this.requestId, -10001, null);
		}
	}

	/**
	 * These fields are initialized before the constructor body runs, and each holds this instance
	 * as owner.
	 */
	Response.Listener<JSONObject> responseListener = new LoginResponseListener(this);

	Response.ErrorListener errorListener = new LoginErrorListener(this);

	LoginTimeoutListener timeoutListener = new LoginTimeoutRetryListener(this);

}
