/*
 * Sends one signed POST for a page of recommended shops through a Volley queue and reports the
 * result to a RequestCallback, tagged with the thread name and flag. run() announces the start,
 * builds the JSON body from the bean's signed parameters and enqueues the request. The response
 * listener parses the reply with Gson and either finishes or hands the code to the error
 * dispatcher. A -11 code that the dispatcher leaves unhandled starts a login-timeout flow, whose
 * listener calls run() once more after a successful login.
 */
package com.valvitec.consumer.shopping.protocol;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;
import com.valvitec.log.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

public class WZBestShopsRequest extends LoginAwareRequest {

	private WZBestShopsRequestBean tReqestB;
	private RequestQueue tQueue;
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	boolean isRequest = false;

	/**
	 * The thread name is copied into a new String; the callback, bean and queue are kept as given
	 * and reused by every call to run().
	 */
	public WZBestShopsRequest(RequestQueue requestQueue, RequestCallback callback,
			WZBestShopsRequestBean bean, String threadName, int threadFlag) {
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		tReqestB = bean;
		this.tQueue = requestQueue;
	}

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {
			// If building the body or enqueueing throws, the error goes out as code -10001 with no
			// message, after onStartRequest has already been sent.
			String mParams = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

			Logger.info("http://userapi.shop-api.example/getshopsrecommendlist"
					+ "?"
					+ tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					Request.Method.POST, "http://userapi.shop-api.example/getshopsrecommendlist", mParams,
					listener, errorListener) {
			};
			// The thread name is the Volley tag, so cancelAll with that name cancels this request.
			jsonObjectRequest.setTag(mThreadName);
			// With DefaultRetryPolicy, a backoff multiplier of 1.0 doubles the timeout for the one
			// allowed retry: 15 seconds first, then up to 30.
			jsonObjectRequest.setShouldCache(true);
			// 设置超时时间，重试次数
			jsonObjectRequest
					.setRetryPolicy(new DefaultRetryPolicy(
							15000,
							1,
							1.0f));
			tQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag,
					-10001, null);
		}
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject objects) {

			WZBestShopsR result = new Gson().fromJson(objects.toString(),
					WZBestShopsR.class);

			// Code 1 is success, and the parsed WZBestShopsR is passed to onFinish as it is.
			if (result.getCode() == 1) {

				mCallback.onFinish(mThreadName, mThreadFlag, result);
			} else {
				// The dispatcher reports whether it handled the code, and only an unhandled -11
				// leads to re-login.
				boolean isDispatched = VolleyErrorDispatcher.dispatchError(
						mCallback, mThreadName, mThreadFlag,
						result.getCode(), result.getMsg());
				if (!isDispatched) {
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
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName,
					mThreadFlag, error);
		}
	};

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag,
				boolean successed) {
			if (successed) {
				// isRequest is set here and not reset in this class, so each instance re-runs
				// itself after login at most once.
				if (!isRequest) {
					isRequest = true;
					run();
				}
			}
		}
	};
}
