/*
 * Requests the shop discount list from getshopspreferentiallist for a location and page, and
 * reports through a RequestCallback keyed by a name and flag. run marks the start, builds the
 * signed JSON body from ShopDisRequestBean, and queues a POST whose result comes back to listener
 * or errorListener. listener turns the reply into ShopDiscountR and returns it through onFinish on
 * code 1; other codes go to VolleyErrorDispatcher. An unhandled -11 asks for a new login, and a
 * successful one can rerun the request once.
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

public class ShopDisRequest extends LoginAwareRequest {
	private ShopDisRequestBean tReqestB;
	private RequestQueue tQueue;
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;
	public ShopDisRequest(RequestQueue requestQueue,
						   RequestCallback callback, ShopDisRequestBean bean,
						   String threadName, int threadFlag) {
		// Kept as the request tag and repeated in every callback so the caller can tell concurrent
		// requests apart.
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
			String url = "https://userapi.storefront.example/getshopspreferentiallist";

			String params = tReqestB.getJsonBody(tReqestB
					.getParamsHashMap());
			Logger.info(url + "?"
					+ tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest request = new JsonObjectRequest(
					Method.POST, url, params, listener,
					errorListener) {
			};
			request.setTag(mThreadName);
			request.setShouldCache(true);
			// A 15000 ms first try and a single retry; with multiplier 1.0 Volley raises the retry
			// timeout to 30000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(
					15000, 1, 1.0f));
			tQueue.add(request);
		} catch (Exception e) {
			// A failure before the request reaches the queue, such as while building parameters,
			// becomes error code -10001 with no message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}
	}
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			Gson gson = new Gson();

			ShopDiscountR result = gson
					.fromJson(response.toString(), ShopDiscountR.class);

			// Success is code 1 only; for any other code the dispatcher decides first and returns
			// false if it did not handle it.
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
	 * Guards the rerun: it becomes true on the first successful relogin and stays true for this
	 * instance.
	 */
	boolean isRequest = false;
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String name, int flag, boolean isSucess) {
			// Calls run again on the same bean and queue, which sends onStartRequest once more.
			if (isSucess && !isRequest) {
				isRequest = true;
				ShopDisRequest.this.run();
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
}
