/*
 * Fetches the user's phone recharge order list, using the same flow as the flow recharge history
 * call but a different endpoint. Construction only stores the queue, callback, bean and thread
 * name and flag; run() performs the call. A code 1 reply goes to onFinish. Other codes go to the
 * dispatcher, and on a -11 that the dispatcher does not take, a re-login starts whose listener
 * calls run() once more. Volley errors go straight to dispatchVolleyError.
 */
package com.valvitec.consumer.moreinteresting.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class PhoneRechargeHistoryRequest extends LoginAwareRequest
{
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;

	private PhoneRechargeHistoryRequestBean tReqestB;
	private RequestQueue tQueue;
	
	/**
	 * Guards the resend: once true, a later successful re-login on this instance does not call
	 * run() again.
	 */
	boolean isRequest = false;

	public PhoneRechargeHistoryRequest(RequestQueue vQueue, RequestCallback vCallback, PhoneRechargeHistoryRequestBean vReqestB,
			String vThreadName, int vThreadFlag)
	{
		// The copied name is also set as the Volley tag in run(), so queue.cancelAll with it
		// cancels this call.
		mThreadName = new String(vThreadName);
		mThreadFlag = vThreadFlag;
		mCallback = vCallback;
		tReqestB = vReqestB;
		tQueue = vQueue;
	}

	Listener<JSONObject> listener = new Listener<JSONObject>()
	{
		@Override
		public void onResponse(JSONObject response)
		{
			Gson gson = new Gson();
			PhoneRechargeHistoryR request = gson.fromJson(response.toString(), PhoneRechargeHistoryR.class);
			// Code 1 is the only success value; everything else is treated as an error.
			if (request.getCode() == 1)
			{
				mCallback.onFinish(mThreadName, mThreadFlag, request);
			} else
			{
				// The -11 re-login is reached only when dispatchError returns false for that code.
				if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, request.getCode(),
						request.getMsg()))
				{
					// -11: the login has expired, log in again and then retry
					if (request.getCode() == -11)
					{
						longinTimeoutRequest(loginTimoutListener);
					}
				}
			}
		}
	};

	ErrorListener errorListener = new ErrorListener()
	{
		@Override
		public void onErrorResponse(VolleyError error)
		{
			// Network and HTTP errors are reported once and never lead to re-login.
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener()
	{

		@Override
		public void onLoginTimeoutFinish(String vThreadName, int vThreadFlag, boolean vLoginResult)
		{
			// retry only once after a successful re-login
			if (vLoginResult && !isRequest)
			{
				isRequest = true;
				// Calling run() again rebuilds and re-signs the parameters and reports another
				// start.
				run();
			}

		}
	};

	public void run()
	{
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try
		{
			// getParamsHashMap runs twice, here and in the log line, and each call signs the map
			// again.
			String params = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			String url = "https://api.service.example/rechargeorderlist";
			Logger.info(url + "?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, params, listener, errorListener)
			{
			};
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// 20 s timeout, one retry
			request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0F));
			tQueue.add(request);
		} catch (Exception ex)
		{
			// Failures before queuing are reported as -10001 with no message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

}
