/*
 * Searches shops through searchshops with the filters in ShoppingCategoryListRequestBean and
 * reports to a RequestCallback under one name and flag. run signals the start, signs and
 * serializes the parameters, and puts a POST on the Volley queue. A reply is parsed into
 * ShoppingCategoryListR and passed to onFinish when its code is 1; otherwise VolleyErrorDispatcher
 * gets the code and message. If it does not handle a -11, a relogin is requested, and a successful
 * relogin reruns run once per instance.
 */
package com.valvitec.consumer.shopping.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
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

public class ShoppingCategoryListRequest extends LoginAwareRequest {

	private ShoppingCategoryListRequestBean tReqestB;
	private RequestQueue tQueue;
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;

	public ShoppingCategoryListRequest(RequestQueue requestQueue,
			RequestCallback callback, ShoppingCategoryListRequestBean bean,
			String threadName, int threadFlag) {
		// Serves as the Volley tag, which allows cancelling by this name, and is echoed in each
		// callback.
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		tReqestB = bean;
		tQueue = requestQueue;
	}

	@Override
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {
			String url = "https://userapi.storefront.example/searchshops";

			String params = tReqestB.getJsonBody(tReqestB
					.getParamsHashMap());
			Logger.info(url + "?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest request = new JsonObjectRequest(
					Method.POST, url, params, listener,
					errorListener) {
			};
			request.setTag(mThreadName);
			request.setShouldCache(true);
			// 15000 ms timeout with one retry; the 1.0 multiplier makes the retry's timeout 15000
			// + 15000 = 30000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(
					15000, 1, 1.0f));
			tQueue.add(request);
		} catch (Exception e) {
			// Reports any exception thrown while preparing or queuing as code -10001 rather than
			// throwing.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}
	}


	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {

			Gson gson = new Gson();
			ShoppingCategoryListR result = gson
					.fromJson(response.toString(), ShoppingCategoryListR.class);

			// A non-1 code reaches the -11 check only when dispatchError returns false.
			if (result.getCode() == 1) {

			  mCallback.onFinish(mThreadName, mThreadFlag, result);
			} else  if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, result.getCode(),  result.getMsg())) {

				// -11: login timed out, log in again and retry once
				if (result.getCode() == -11) {
					longinTimeoutRequest(loginTimoutListener);
				}
			}

		}
	};
	
	/**
	 * Never reset, so after one rerun a later -11 only triggers relogin again without calling run.
	 */
	boolean isRequest = false;
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String name, int flag, boolean isSucess) {
			// Ignores failed relogins; the rerun reuses the same bean and queue and calls
			// onStartRequest again.
			if (isSucess && !isRequest) {
				isRequest = true;
				ShoppingCategoryListRequest.this.run();
			}
		}
	};

	
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		
		@Override
		public void onErrorResponse(VolleyError error) {
			// Network and HTTP failures go straight to the dispatcher with no relogin attempt.
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName,
					mThreadFlag, error);			
		}
	};

}
