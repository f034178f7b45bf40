/*
 * Fetches the user's flow recharge order list and parses the reply as a PhoneRechargeHistoryR. The
 * constructor only stores its inputs; nothing is sent until run() is called. run() reports the
 * start, posts the bean's signed parameters through Volley, and the listener or errorListener
 * reports the outcome to the same callback under the stored thread name and flag. If the server
 * answers -11 and the dispatcher returns false, a re-login starts, and its listener calls run()
 * again at most once per instance.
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

public class FlowRechargeHistoryRequest extends LoginAwareRequest
{
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;

	private PhoneRechargeHistoryRequestBean tReqestB;
	private RequestQueue tQueue;

	/**
	 * Set on the first resend after re-login and never cleared, so later re-logins on this
	 * instance no longer call run().
	 */
	boolean isRequest = false;
	public FlowRechargeHistoryRequest(RequestQueue vQueue, RequestCallback vCallback, PhoneRechargeHistoryRequestBean vReqestB,
			String vThreadName, int vThreadFlag)
	{
		// The name also becomes the Volley tag in run(), so RequestQueue.cancelAll with this name
		// cancels the pending call.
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
			// Only code 1 counts as success; any other code, including 0, goes to the failure
			// branch.
			if (request.getCode() == 1)
			{
				mCallback.onFinish(mThreadName, mThreadFlag, request);
			} else
			{
				// The dispatcher sees every non-1 code first, and only when it returns false is
				// -11 handled here.
				if (!VolleyErrorDispatcher
						.dispatchError(mCallback, mThreadName, mThreadFlag, request.getCode(), request.getMsg()))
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
			// Transport and HTTP failures never trigger a re-login; only a -11 code in a parsed
			// reply does.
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
				// run() rebuilds the parameters from tReqestB, so the resend carries a freshly
				// computed signature.
				run();
			}

		}
	};

	public void run()
	{
		// Also fires on the resend, so the callback sees a second start for the same thread name
		// after a re-login.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try
		{
			String params = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			String url = "https://api.service.example/floworderlist";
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
			// Any exception while building or queuing the call is reported as -10001 with a null
			// message, and neither listener runs.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

}
