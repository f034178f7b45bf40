/*
 * Fetches the shops that other users also like for one shop by posting the signed parameters as a
 * JSON body through a Volley queue. The constructor only stores its inputs, and run() sends the
 * request. The reply is parsed into TheyLikeR. Code 1 reaches onFinish and other codes go to
 * VolleyErrorDispatcher. An unhandled -11 starts the login-timeout flow with a listener that calls
 * run() again once the user info has changed.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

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

/** 他们也喜欢的店的请求 */
public class TheyLikeRequest extends LoginAwareRequest
{
	private RequestQueue tQueue;
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;
	private TheyLikeRequestBean tReqestB;
	/**
	 * Set on the first rerun after login and never reset, so later login-timeout notifications do
	 * not send the request again.
	 */
	boolean isRequest = false;
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response)
		{
			Gson gson = new Gson();
			TheyLikeR builderInfo = gson.fromJson(response.toString(), TheyLikeR.class);
			if (builderInfo.getCode() == 1)
			{
				mCallback.onFinish(mThreadName, mThreadFlag, builderInfo);
			}
			else
			{
				boolean result = VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, builderInfo.getCode(), builderInfo.getMsg());
				// -11: 登录超时，重新登录后再请求
				if (!result && builderInfo.getCode() == -11)
				{
					longinTimeoutRequest(loginTimoutListener);
				}
			}

		}
	};
	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error)
		{
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener()
	{
		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean userInfoChanged)
		{
			if (userInfoChanged && !isRequest)
			{
				isRequest = true;
				run();
			}
		}
	};


	public TheyLikeRequest(RequestQueue queue, RequestCallback callback, TheyLikeRequestBean rBean, String threadName, int threadFlag)
	{
		this.mThreadName = new String(threadName);
		this.mThreadFlag = threadFlag;
		this.mCallback = callback;
		this.tReqestB = rBean;
		this.tQueue = queue;

	}

	public void run()
	{
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try
		{
			String sendString = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			// Logs the same parameters as a query string; the request itself carries them in the
			// POST body.
			Logger.info("http://userapi.shop-service.example/alsolike"+"?"+tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			// 1: POST
			JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "http://userapi.shop-service.example/alsolike", sendString, listener, errorListener)
			{
			};
			jsonRequest.setTag(mThreadName);
			jsonRequest.setShouldCache(false);
			// 20-second timeout, one retry and backoff multiplier 1.0, so a failed attempt is
			// tried once more with the same timeout.
			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0F));
			tQueue.add(jsonRequest);
		}
		catch (Exception e)
		{
			// Any exception while building or queueing the request is reported as code -10001 with
			// no message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

}
