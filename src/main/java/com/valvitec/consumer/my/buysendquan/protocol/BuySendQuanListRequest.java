/*
 * Posts the coupon-list parameters as JSON through Volley and reports the result to the callback
 * under the stored tag and flag. run first calls onStartRequest, then builds the body and queues
 * it. A response with code 1 goes to onFinish; other codes go to the error dispatcher. When the
 * dispatcher returns false and the code is -11, a login-timeout flow starts, and after a
 * successful re-login it calls run again, at most once per request object. Transport errors go to
 * dispatchVolleyError, and an exception while building the request is reported as code -10001.
 */
package com.valvitec.consumer.my.buysendquan.protocol;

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

public class BuySendQuanListRequest extends LoginAwareRequest{

	RequestCallback mCallback;
	int mThreadFlag;
	String mThreadName;
	/**
	 * Set before the resend so a second successful re-login does not resend again.
	 */
	boolean isRequest = false;
	private RequestQueue tQueue;
	private BuySendQuanListRequestBean tReqestB;
	
	public BuySendQuanListRequest(RequestQueue tQueue, RequestCallback mCallback,
			BuySendQuanListRequestBean tReqestB, String mThreadName,
			int mThreadFlag) {
		super();
		this.mThreadName = new String(mThreadName);
		this.mThreadFlag = mThreadFlag;
		this.mCallback = mCallback;
		this.tReqestB = tReqestB;
		this.tQueue = tQueue;
	}
	
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			BuySendQuanListR tResponse = new Gson().fromJson(response.toString(),
					BuySendQuanListR.class);
			if (tResponse.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, tResponse);
			} else {
				boolean err = VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, tResponse.getCode(), tResponse.getMsg());
				if (!err) {
					if (tResponse.getCode() == -11) {
						longinTimeoutRequest(loginTimoutListener);
						return;
					}
				}
			}
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String tag, int flag, boolean success) {
			if (success) {
				// 重新登录后发出原来的请求
				if (!isRequest) {
					isRequest = true;
					run();
				}
			}
		}
	};
	
	public void run() {
		// Also fires on the resend after re-login.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String jsonBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			Logger.info("http://userapi.voucher.example/getgiveuserticketlist?"
					+ tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			// 利用volley进行网络请求
			JsonObjectRequest jor = new JsonObjectRequest(
					Request.Method.POST, "http://userapi.voucher.example/getgiveuserticketlist", jsonBody,
					listener, errorListener) {
			};
			jor.setTag(mThreadName);
			// Disables the response cache, so each call reaches the server.
			jor.setShouldCache(false);
			// A 20000 ms timeout, one retry and a backoff multiplier of 1.0, so there are at most
			// two attempts of 20 seconds each.
			jor.setRetryPolicy(new DefaultRetryPolicy(20000,
					1, 1.0F));
			tQueue.add(jor);
		} catch (Exception e) {
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag,
			          -10001, null);
		}
	}

}
