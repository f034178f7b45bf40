/*
 * Runs the version check as a signed JSON POST through Volley and reports the outcome to a
 * RequestCallback under the caller's thread name and flag. The constructor does all the work: it
 * signals onStartRequest, builds the body from the bean and queues the request. The success
 * listener parses the reply into SoftUpdateR, and every failure path goes through
 * VolleyErrorDispatcher. The thread name is also the Volley tag, so the queue can cancel the
 * request by that name.
 */
package com.valvitec.consumer.softupdate.protocol;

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

import org.json.JSONObject;

public class SoftUpdateRequest extends LoginAwareRequest {
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;

	/**
	 * These listeners are field initializers, so they exist before the constructor body passes
	 * them to JsonObjectRequest. Code 1 goes to onFinish. Any other code goes to dispatchError
	 * first, and only when that returns false is -11 handled by calling
	 * longinTimeoutRequest(null).
	 */
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jsonobject) {
			SoftUpdateR softUpdateR = new Gson().fromJson(
					jsonobject.toString(), SoftUpdateR.class);
			if (softUpdateR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, softUpdateR);
			} else if (!VolleyErrorDispatcher.dispatchError(mCallback,
					mThreadName, mThreadFlag, softUpdateR.getCode(),
					softUpdateR.getMsg())) {
				if (softUpdateR.getCode() == -11) {
					longinTimeoutRequest(null);
				}
			}
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyerror) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName,
					mThreadFlag, volleyerror);
		}
	};

	public SoftUpdateRequest(RequestQueue requestQueue,
			RequestCallback mCallback, SoftUpdateRequestBean paramEncoder,
			String threadName, int flag) {
		mThreadName = new String(threadName);
		mThreadFlag = flag;
		this.mCallback = mCallback;
		// Called before the try block, so the callback sees the start even when building the
		// request fails.
		this.mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String requestJson = paramEncoder.getJsonBody(paramEncoder
					.getParamsHashMap());
			// This query-string form is only logged; the request itself posts requestJson to the
			// URL without parameters.
			String requesturl = "http://api.example/latestappversion?"
					+ paramEncoder.getStringParam(paramEncoder
							.getParamsHashMap());
			Logger.info(requesturl);
			JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
					"http://api.example/latestappversion", requestJson, listener,
					errorListener);
			jsonRequest.setTag(mThreadName);
			jsonRequest.setShouldCache(false);// 不缓存
			// Volley's backoff adds timeout times multiplier after a failed try. The first attempt
			// waits 15000 ms, and the single retry waits 15000 + 15000 = 30000 ms, so the worst
			// case is about 45 s before the error listener runs.
			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
					15000, 1, 1.0f));
			requestQueue.add(jsonRequest);
		} catch (Exception e) {
			// Any exception while building the body or queueing is reported as code -10001 with a
			// null message, so the caller still gets an outcome after onStartRequest.
			VolleyErrorDispatcher.dispatchError(this.mCallback, mThreadName, mThreadFlag,
					-10001, null);
		}
	}
}
