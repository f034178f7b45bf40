/*
 * Sends the shop search as a JSON POST through a Volley queue and reports to a RequestCallback
 * under the given thread name and flag. run calls onStartRequest, builds the body from the bean's
 * parameter map and queues the request. The response listener parses the reply with Gson, passes
 * code 1 to onFinish and other codes to VolleyErrorDispatcher. A -11 code that the dispatcher does
 * not handle starts a login-timeout request, whose listener reruns run once after a successful
 * login.
 */
package com.valvitec.consumer.nearby.protocol;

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
 * 搜索附近商店以及超市请求
 *
 */
public class NearbyShopRequest extends LoginAwareRequest {

	private NearbyShopRequestBean tReqestB;

	private RequestQueue tQueue;
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;

	public NearbyShopRequest(RequestQueue tQueue, RequestCallback mCallback,
			NearbyShopRequestBean tReqestB, String threadName, int threadFlag) {
		this.mThreadName = new String(threadName);
		this.mThreadFlag = threadFlag;
		this.mCallback = mCallback;
		this.tReqestB = tReqestB;
		this.tQueue = tQueue;
	}
	/**
	 * Set before the rerun that follows a login, so a second login timeout cannot repeat the
	 * request again.
	 */
	boolean isRequest = false;
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		String url = "http://userapi.market.example/searchshops";

		try {
			String params = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

			Logger.info(url + "?"
					+ tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Request.Method.POST, url, params, listener,
					errorListener) {
			};
			jsObjRequest.setTag(mThreadName);
			jsObjRequest.setShouldCache(false);
			// 15-second timeout, one retry and a backoff multiplier of 1.0; caching is off, so
			// every search reaches the server.
			jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
					15000, 1, 1.0f));

			tQueue.add(jsObjRequest);

		} catch (Exception e) {
			// Any failure while building or queuing the request is reported as error code -10001
			// with no message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			NearbyShopListR tShopListR = new Gson().fromJson(
					response.toString(), NearbyShopListR.class);
			if (tShopListR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, tShopListR);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, tShopListR.getCode(), tShopListR.getMsg())) {
					// Code -11 starts a login-timeout request when the dispatcher has not
					// handled it.
					if (tShopListR.getCode() == -11) {
						longinTimeoutRequest(loginTimoutListener);
					}
				}
			}
		}
	};
	
	LoginTimeoutListener  loginTimoutListener = new LoginTimeoutListener() {
		
		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag,
				boolean isLoginSucc) {
			// A failed login ends the flow here, and nothing further is reported.
			if (!isLoginSucc) {
				return;
			}
				if(!isRequest){
					isRequest = true;
				run();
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
