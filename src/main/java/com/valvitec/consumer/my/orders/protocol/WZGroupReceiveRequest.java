/*
 * Sends a POST to the receive endpoint with the signed JSON body from a WZGroupReceiveRequestBean
 * and reports the outcome to a RequestCallback under the given thread name and flag. run()
 * announces the start and queues the request on the shared Volley queue. The listeners then parse
 * the reply: code 1 goes to onFinish, and other codes go to the error dispatcher. When the
 * dispatcher does not handle code -11, a re-login is started, and its listener calls run() again.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class WZGroupReceiveRequest extends LoginAwareRequest {

	private WZGroupReceiveRequestBean tReqestB;
	RequestCallback		mCallback		= null;	// callback用于分发请求到页面
	String				mThreadName		= null;	// 此请求名称
	int					mThreadFlag		= 0;	// 标志
	private RequestQueue	tQueue			= null;
	/**
	 * Set on the first re-login retry and not reset in this class, so a login timeout leads to at
	 * most one automatic resend per instance.
	 */
	boolean				isRequest=false;
	Response.Listener<JSONObject> listener			= new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			// The reply is mapped to WZGroupOrderR, whose code and msg decide the branch below.
			WZGroupOrderR wReqestR = new Gson().fromJson(
					response.toString(), WZGroupOrderR.class);
			if (wReqestR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, wReqestR);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, wReqestR.getCode(), wReqestR.getMsg())) {
					// 登录超时时重新登录后再请求
					if (wReqestR.getCode() == -11)
					{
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
		public void onLoginTimeoutFinish(String name, int flag, boolean success) {
			if(success)
			{
				if(!isRequest)
				{
					isRequest=true;
					run();
				}
				
			}
		}
	};

	public WZGroupReceiveRequest(RequestQueue mRequestQueue,
			RequestCallback callback, WZGroupReceiveRequestBean wReqestB,
			String threadName, int threadFlag) {
		// threadName must not be null, since copying it throws otherwise.
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		tReqestB = wReqestB;
		tQueue = mRequestQueue;
	}
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String postBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

			String url = "https://fquserapi.orders.example/setfqreceive";
			Logger.info(url +"?"+tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			// 1 为 POST 请求
			JsonObjectRequest m_request = new JsonObjectRequest(
					Request.Method.POST,
					url, postBody, listener, errorListener) {
			};
			m_request.setTag(mThreadName);
			m_request.setShouldCache(false);
			// The first attempt times out after 20000 ms; with one retry and multiplier 1.0,
			// Volley doubles the timeout, so the retry waits 40000 ms.
			m_request.setRetryPolicy(new DefaultRetryPolicy(
					20000,
					1,
					1.0F));
			tQueue.add(m_request);
		} catch (Exception e) {
			// Any failure while building the body or the request is reported as code -10001
			// instead of being thrown to the caller.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}
	}

}
