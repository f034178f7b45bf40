/*
 * Fetches the user's shopping cart as a JSON POST through a Volley queue and reports the outcome
 * to a RequestCallback, tagged with the caller's thread name and request flag. run notifies the
 * callback that the request started, builds the signed body from the bean and enqueues it. The two
 * listener fields turn the server reply into a ShoppingCartR or route transport errors to the
 * callback. A -11 reply can start the login-timeout flow, whose listener calls run again once
 * login succeeds, with isRequest limiting that to a single rerun.
 */
package com.valvitec.consumer.shoppingcart.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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

public class ShoppingCartRequest extends LoginAwareRequest {

	private RequestQueue tQueue;
	private ShoppingCartRequestBean tReqestB;
	/**
	 * The callback, thread name and flag are passed back unchanged on every callback, so the
	 * caller can tell which request finished.
	 */
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;

	public ShoppingCartRequest(RequestQueue tQueue,
			RequestCallback callback, ShoppingCartRequestBean tAddrReqBean,
			String threadName, int requestFlag) {
		// new String(threadName) throws NullPointerException when threadName is null.
		mThreadName = new String(threadName);
		mThreadFlag = requestFlag;
		mCallback = callback;
		this.tReqestB = tAddrReqBean;
		this.tQueue = tQueue;
	}

	// 返回购物车数据
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			Gson gson = new Gson();
			ShoppingCartR result = gson.fromJson(response.toString(),
					ShoppingCartR.class);
			
			// Code 1 means success; the parsed ShoppingCartR goes to onFinish.
			if (result.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, result);
			} else {
				// Other codes go to dispatchError first; only when it returns false and the code
				// is -11 does the login-timeout flow start.
				if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, result.getCode(), result.getMsg())) {
					// 用户未登录
					if (result.getCode()==-11) {						
						longinTimeoutRequest(loginTimoutListener);
					}
				}
			}
		}
	};

	// 获取购物车数据失败回调
	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName,
					mThreadFlag, error);
		}
	};

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {
			// getParamsHashMap is called here and again for the log line, so the signature is
			// computed twice.
			String body = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

			Logger.info("http://userapi.cartservice.example/getcart" + "?"
					+ tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest req = new JsonObjectRequest(
					Request.Method.POST, "http://userapi.cartservice.example/getcart", body, listener,
					errorListener) {

			};
			// The thread-name tag lets the queue cancel this request by tag.
			req.setTag(mThreadName);
			req.setShouldCache(false);
			// A 20000 ms timeout with one retry, and a multiplier of 1.0 keeps the retry at the
			// same timeout.
			req.setRetryPolicy(new DefaultRetryPolicy(
					20 * 1000, 1, 1.0f));
			tQueue.add(req);
		} catch (Exception e) {
			// Any exception while building or enqueueing is reported as code -10001 with a null
			// message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001,
					null);
		}
	}
	
	
	/**
	 * Set on the first successful login callback, so the request is rerun at most once per
	 * instance.
	 */
	boolean isRequest =false;
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		
		@Override
		public void onLoginTimeoutFinish(String threadName, int requestCode,
				boolean success) {
			if (success) {
				if (!isRequest) {
					isRequest = true;
					ShoppingCartRequest.this.run();
				}
				
			}
			
		}
	};
	
}
