/*
 * Asks the server for remaining stock with one signed JSON POST on the given Volley queue and
 * reports the result to the RequestCallback under the thread name and flag. The reply is parsed
 * into StockNumR. Code 1 reaches onFinish, and other codes go to VolleyErrorDispatcher. If that
 * call returns false and the code is -11, a login refresh starts, and its listener calls run()
 * again at most once, tracked by isRequest. Each run() starts with onStartRequest, so the callback
 * can see two starts for one object.
 */
package com.valvitec.berserk.protocol;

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
 * 获取剩余库存
 */
public class StockNumRequest extends LoginAwareRequest {

	// Ctxt
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private StockNumRequestBean tReqestB;
	private RequestQueue tQueue;

	public StockNumRequest(RequestQueue volleyQueue,
			RequestCallback callback, StockNumRequestBean b,
			String threadName, int threadFlag) {
		tQueue = volleyQueue;
		// The copied name also serves as the Volley tag on the queued request.
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		tReqestB = b;
		mThreadFlag = threadFlag;
	}

	/**
	 * 是否已经请求过了
	 */
	boolean isRequest = false;

	@Override
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {

			// POST PATH
			String REQUEST_PATH = "https://api.shop.example/fqgetremainnumber";
			// FORM
			final String form = tReqestB
					.getJsonBody(tReqestB
							.getParamsHashMap());
			// Logging rebuilds the parameter map, which recomputes the signature a second time.
			Logger.info(REQUEST_PATH
					+ "?"
					+ tReqestB
							.getStringParam(tReqestB
									.getParamsHashMap()));
			JsonObjectRequest stringRequest = new JsonObjectRequest(
					Request.Method.POST, REQUEST_PATH, form, listener,
					errorListener) {

			};
			stringRequest.setTag(mThreadName);
			stringRequest.setShouldCache(false);
			// The request is not cached and gets a 15000 ms timeout with one retry, so there are
			// two attempts at most.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					15000, 1, 1.0f));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			// Exceptions raised before the request is queued are reported as code -10001 without a
			// message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}

	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			StockNumR rsp = new Gson().fromJson(response.toString(),
					StockNumR.class);
			if (rsp.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, rsp);
			} else {
				// The -11 login refresh runs only when dispatchError returns false.
				if (!VolleyErrorDispatcher.dispatchError(mCallback,
						mThreadName, mThreadFlag, rsp.getCode(), rsp.getMsg())) {
					if (rsp.getCode() == -11) {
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
		public void onLoginTimeoutFinish(String callbackID, int requestCode,
				boolean isSuccess) {
			// A failed login leaves things as they are, and only the first success triggers the
			// re-run.
			if (isSuccess && !isRequest) {
				isRequest = true;
				run();
			}

		}
	};
	
}
