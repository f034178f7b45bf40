/*
 * Sends the mobile flow data query on construction, reusing MobileDataRequestBean for its signed
 * parameters. A code 1 reply is parsed into MobileFlowDataR and handed to onFinish. Non-1 codes
 * and build failures go through the inner WzHttpErrorHelper's overriding startCallback, which
 * adjusts the code or message before calling onRequestErr. Volley errors use the helper's
 * VolleyError overload inherited from ErrorDispatcher. There is no re-login or resend.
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
import com.valvitec.shop.ErrorDispatcher;
import com.valvitec.shop.RequestCallback;

import org.json.JSONObject;

public class MobileFlowDataRequest
{
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;

	public MobileFlowDataRequest(RequestQueue vQueue, RequestCallback vCallback, MobileDataRequestBean vReqestB,
			String vThreadName, int vThreadFlag)
	{
		mThreadName = new String(vThreadName);
		mThreadFlag = vThreadFlag;
		mCallback = vCallback;
		// listener and errorListener are field initializers, which Java runs before this body, so
		// both are non-null here.
		vCallback.onStartRequest(vThreadName, vThreadFlag);
		try
		{
			String params = vReqestB.getJsonBody(vReqestB.getParamsHashMap());
			String url = "https://api.service.example/getmobileflowdata";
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
			// Reaches the default branch below, so the callback gets -10001 with a null message.
			new WzHttpErrorHelper().startCallback(mCallback, mThreadName, mThreadFlag, -10001,
					null);
		}
	}

	Listener<JSONObject> listener = new Listener<JSONObject>()
	{
		@Override
		public void onResponse(JSONObject response)
		{
			Gson gson = new Gson();
			MobileFlowDataR request = gson.fromJson(response.toString(), MobileFlowDataR.class);
			if (request.getCode() == 1)
			{
				mCallback.onFinish(mThreadName, mThreadFlag, request);
			} else
			{
				new WzHttpErrorHelper().startCallback(mCallback, mThreadName, mThreadFlag, request.getCode(),
						request.getMsg());
			}
		}
	};

	ErrorListener errorListener = new ErrorListener()
	{
		@Override
		public void onErrorResponse(VolleyError error)
		{
			new WzHttpErrorHelper().startCallback(mCallback, mThreadName, mThreadFlag, error);
		}
	};

	/**
	 * Holds no fields, so a new instance is created per error.
	 */
	class WzHttpErrorHelper extends ErrorDispatcher
	{
		@Override
		public boolean startCallback(RequestCallback tCallback, String vThreadName, int vThreadFlag, int vErrorCode,
				String vMsg)
		{
			String msg = vMsg;
			// Codes 0, -1 and -6 pass with the server's message; -3 and -11 swap in fixed texts;
			// any other code becomes -10001 but keeps its message. For example, code -7 with
			// message m reaches onRequestErr as -10001 with m.
			switch (vErrorCode)
			{
				case 0:
				case -1:
				case -6:
					break;
				case -3:
					msg = "\u670d\u52a1\u5f02\u5e38";
					break;
				case -11:
					msg = "\u767b\u5f55\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55";
					break;
				default:
					vErrorCode = -10001;
			}
			// The callback's boolean is returned, but no caller in this class uses it.
			return tCallback.onRequestErr(vThreadName, vThreadFlag, vErrorCode, msg);
		}
	}

}
