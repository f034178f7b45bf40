/*
 * Loads shop configuration options from the shopinfoconfig endpoint with a POST whose body holds
 * only the base parameters from ShopinfoConfigRequestBean. Progress and results go to a
 * RequestCallback keyed by tag and flag. A code-1 reply is passed on as a ShopinfoConfigR. Other
 * codes go to VolleyErrorDispatcher, and when it returns false for code -11 the class starts a
 * relogin, whose success reruns run() once.
 */
package com.valvitec.consumer.recruit.protocol;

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

public class ShopinfoConfigRequest extends LoginAwareRequest {

	private RequestQueue tQueue;
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private ShopinfoConfigRequestBean tFeedbackReqestB;

	public ShopinfoConfigRequest(RequestQueue queue,
			RequestCallback callback, ShopinfoConfigRequestBean tqRB,
			String tag, int thread) {
		this.mThreadName = new String(tag);
		this.mThreadFlag = thread;
		this.mCallback = callback;
		this.tFeedbackReqestB = tqRB;
		this.tQueue = queue;
	}

	// 发起请求
	@Override
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			// The body and the log line each use createBaseParamsHashMap directly, so this class
			// adds no fields and no signature entry of its own.
			String jsonBody = tFeedbackReqestB.getJsonBody(tFeedbackReqestB.
					createBaseParamsHashMap());
			Logger.info("https://api.service.example/shopinfoconfig?" + tFeedbackReqestB.
					getStringParam(tFeedbackReqestB.createBaseParamsHashMap()));
			JsonObjectRequest tRequest = new JsonObjectRequest(Request.Method.POST,
					"https://api.service.example/shopinfoconfig", jsonBody, listener,
					errorListener) {
			};
			// The name doubles as the Volley tag, so the queue can select this request by it.
			tRequest.setTag(mThreadName);
			tRequest.setShouldCache(false);
			// Each of the two attempts, the first try and one retry, waits up to 20 seconds, since
			// the multiplier of 1.0 keeps the timeout unchanged.
			tRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
			tQueue.add(tRequest);
		} catch (Exception e) {
			// Failures before the request reaches the queue become code -10001 with a null
			// message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}

	}

	/**
	 * The relogin guard; true after the first rerun and never reset here.
	 */
	boolean isRequest = false;
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			ShopinfoConfigR tShopDetailBrandsR = new Gson().fromJson(response.
					toString(), ShopinfoConfigR.class);
			// Success is code 1 only; the whole parsed config object goes to onFinish.
			if (tShopDetailBrandsR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, tShopDetailBrandsR);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, tShopDetailBrandsR.getCode(),
						tShopDetailBrandsR.getMsg())) {
					// 处理登录超时
					if (tShopDetailBrandsR.getCode() == -11) {
						// Taken only for code -11 when the dispatcher returned false.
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
		public void onLoginTimeoutFinish(String json, int flag,
				boolean isLoginSucess) {
			// A failed relogin or a second relogin on the same instance leaves the request unsent.
			if (isLoginSucess && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}
