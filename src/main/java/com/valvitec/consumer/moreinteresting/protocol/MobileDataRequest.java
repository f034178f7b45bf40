/*
 * Sends the mobile data query as soon as it is constructed, with no separate run step and no
 * resend. The constructor reports the start, then posts the bean's signed parameters. A code 1
 * reply is parsed into MobileDataR and handed to onFinish. Other codes go to
 * VolleyErrorDispatcher.dispatchError, Volley errors go to dispatchVolleyError, and a -11 gets no
 * re-login here.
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

import org.json.JSONObject;

public class MobileDataRequest
{
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;

	public MobileDataRequest(RequestQueue vQueue, RequestCallback vCallback, MobileDataRequestBean vReqestB, String vThreadName,
			int vThreadFlag)
	{
		mThreadName = new String(vThreadName);
		mThreadFlag = vThreadFlag;
		mCallback = vCallback;
		// Java runs the field initializers for listener and errorListener before this body, so
		// both are already set when the request below is built.
		vCallback.onStartRequest(vThreadName, vThreadFlag);
		try
		{
			String params = vReqestB.getJsonBody(vReqestB.getParamsHashMap());
			String url = "https://api.service.example/getmobiledata";
			Logger.info(url + "?" + vReqestB.getStringParam(vReqestB.getParamsHashMap()));
			JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, params, listener, errorListener)
			{
			};
			request.setTag(vThreadName);
			request.setShouldCache(false);
			// 20 s timeout, one retry
			request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0F));
			vQueue.add(request);
		} catch (Exception ex)
		{
			// Build or queue failures become code -10001 with a null message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

	Listener<JSONObject> listener = new Listener<JSONObject>()
	{
		@Override
		public void onResponse(JSONObject response)
		{
			Gson gson = new Gson();
			MobileDataR request = gson.fromJson(response.toString(), MobileDataR.class);
			if (request.getCode() == 1)
			{
				mCallback.onFinish(mThreadName, mThreadFlag, request);
			} else
			{
				VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, request.getCode(),
						request.getMsg());
			}
		}
	};

	ErrorListener errorListener = new ErrorListener()
	{
		@Override
		public void onErrorResponse(VolleyError error)
		{
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};
}
