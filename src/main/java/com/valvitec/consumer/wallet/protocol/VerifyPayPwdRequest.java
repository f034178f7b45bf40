/*
 * Checks the pay password with a Volley JSON POST built from a VerifyPayPwdRequestBean and reports
 * to a RequestCallback under the given thread name and flag. run() builds the body and queues it,
 * and the two listener fields take the reply. On success the reply is parsed into BaseResponse,
 * code 1 goes to onFinish, and other codes go to the dispatcher. An unhandled -11 starts a login
 * refresh whose success re-runs the check once.
 */
package com.valvitec.consumer.wallet.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.shop.BaseResponse;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class VerifyPayPwdRequest extends LoginAwareRequest
{
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;
	
	private RequestQueue tQueue;
	private VerifyPayPwdRequestBean tReqestB;

	
	public VerifyPayPwdRequest( RequestQueue mQueue,
				RequestCallback callback, VerifyPayPwdRequestBean reqestB,
				String threadName, int threadFlag) 
	{
		
		super();
		// A null thread name throws NullPointerException at this copy.
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		this.tReqestB = reqestB;
		this.tQueue = mQueue;
	}

	
	@Override
	public void run()
	{
		// This is called again by the post-login re-run, so the callback sees two starts.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try
		{
			String strValue = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			// Parameters carry the pay password, so only the endpoint is logged
			Logger.info("https://userapi.payments.example/checkuserpassword");
			JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
					"https://userapi.payments.example/checkuserpassword",
					strValue, listener, errorListener)
			{
			};
			
			jsonRequest.setTag(mThreadName);
			jsonRequest.setShouldCache(false);
			// There is one retry after a 20000 ms timeout, and multiplier 1.0 doubles the retry
			// timeout to 40000 ms.
			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
			
			tQueue.add(jsonRequest);
		}
		catch (Exception e)
		{
			// Build or queue failures are reported as -10001 without a message.
			VolleyErrorDispatcher.dispatchError(mCallback,mThreadName, mThreadFlag,
					-10001, null);
		}
	}
	
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>()
	{
		@Override
		public void onResponse(JSONObject response)
		{
			Gson gson = new Gson();
			BaseResponse baseR = gson.fromJson(response.toString(), BaseResponse.class);
			
			if(baseR.getCode() == 1)
			{
				mCallback.onFinish(mThreadName, mThreadFlag, baseR);
			}
			else
			{
				// The refresh below starts only if the dispatcher returns false and the code is
				// -11.
				boolean bool = VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, baseR.getCode(), baseR.getMsg());
				if(!bool)
				{
					if(baseR.getCode() == -11)
					{
						longinTimeoutRequest(loginTimoutListener);
					}
				}
			}
			
			
		}
	};
	
	Response.ErrorListener errorListener  = new Response.ErrorListener()
	{
		@Override
		public void onErrorResponse(VolleyError error)
		{
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName,
													mThreadFlag, error);
		}
	};
	
	/**
	 * This flag is set once and never cleared, which limits the check to one repeat after login.
	 */
	boolean isRequest=false;
	LoginTimeoutListener loginTimoutListener=new LoginTimeoutListener()
	{
		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag,boolean bResult)
		{
			if(bResult)
			{
				if(isRequest == false)
				{
					isRequest=true;
					VerifyPayPwdRequest.this.run();
				}
			}
		}
	};
}
