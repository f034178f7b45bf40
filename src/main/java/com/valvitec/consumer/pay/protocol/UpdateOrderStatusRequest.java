/*
 * Sends one order-status update as a signed JSON POST through a shared Volley queue and reports
 * the outcome to a RequestCallback under a thread name and flag. run() signals the start, builds
 * the body from the bean's parameter map and enqueues the request. The response listener parses
 * the reply with Gson into UpdateOrderStatusRequestR: code 1 goes to onFinish and other codes go
 * to VolleyErrorDispatcher. A login-timeout code that the dispatcher does not handle starts a
 * re-login, whose listener calls run() again at most once per instance.
 */
package com.valvitec.consumer.pay.protocol;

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

public class UpdateOrderStatusRequest extends LoginAwareRequest {

	/**
	 * Set by the login-timeout listener before it re-runs the request and never reset, so a
	 * successful re-login causes at most one retry for this instance.
	 */
	boolean isRequest = false;
	String mThreadName;
	RequestCallback mCallback;
	int mThreadFlag;
	private RequestQueue tQueue;
	private UpdateOrderStatusRequestBean tReqestB;

	public UpdateOrderStatusRequest(RequestQueue requestQueue,
			RequestCallback callback, UpdateOrderStatusRequestBean tReqestB,
			String threadName, int ThreadFlag) {
		// threadName must be non-null, because new String(null) throws NullPointerException.
		mThreadName = new String(threadName);
		mThreadFlag = ThreadFlag;
		mCallback = callback;
		this.tReqestB = tReqestB;
		tQueue = requestQueue;
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {

			Gson gson = new Gson();
			UpdateOrderStatusRequestR tResponse = gson.fromJson(
					response.toString(), UpdateOrderStatusRequestR.class);
			// Code 1 is the only success path, and the parsed object itself is handed to onFinish.
			if (tResponse.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, tResponse);
			} else {
				// The re-login branch is only reached when dispatchError returns false for this
				// code.
				if (!VolleyErrorDispatcher.dispatchError(mCallback,
						mThreadName, mThreadFlag, tResponse.getCode(),
						tResponse.getMsg())) {
					// -11: the login has timed out
					if (tResponse.getCode() == -11) {
						longinTimeoutRequest(loginTimoutListener);
					}
				}

			}
		}

	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			VolleyErrorDispatcher
					.dispatchVolleyError(mCallback, mThreadName, mThreadFlag,
							error);
		}
	};
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String type, int code,
				boolean loginSuccess) {

			// Both conditions must hold: a failed login leaves the request alone, and a second
			// successful login after the retry does nothing.
			if (loginSuccess && !isRequest) {
				isRequest = true;
				run();
			}

		}
	};

	public void run() {
		// This runs before anything that can throw, so the callback sees a start even when the
		// catch below reports the failure.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {

			// getParamsHashMap is called separately for the body and for the log line, and each
			// call recomputes the signature.
			String jsonBodyStr = tReqestB.getJsonBody(tReqestB
					.getParamsHashMap());
			String urlStr = "https://userapi.yuegou.example/updorderstatusbytradeno";
			Logger.info("https://userapi.yuegou.example/updorderstatusbytradeno?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, urlStr,
					jsonBodyStr, listener, errorListener) {

			};
			// Tagging with the thread name lets callers cancel this request through
			// RequestQueue.cancelAll(tag).
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// The first attempt waits 20000 ms. Volley grows the timeout by timeout × multiplier,
			// so the single retry waits 20000 + 20000 × 1.0 = 40000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(20000,
					1, 1.0F));
			tQueue.add(request);

		} catch (Exception e) {
			// Any exception while building or enqueuing is reported as code -10001 with a null
			// message, and neither listener is ever reached.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}
	}

}
