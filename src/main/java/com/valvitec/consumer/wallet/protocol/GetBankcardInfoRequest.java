/*
 * Sends one signed bank card lookup as a Volley JSON POST and reports the outcome to a
 * RequestCallback, tagging each callback with the thread name and flag given at construction.
 * run() builds the body from the bean and queues the request. The success listener parses the
 * reply into GetBankcardInfoR, and the error listener forwards transport failures. A -11 reply
 * that the dispatcher leaves unhandled starts a login refresh, and run() is repeated after the
 * refresh succeeds.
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
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.consumer.wallet.bean.GetBankcardInfoR;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class GetBankcardInfoRequest extends LoginAwareRequest
{
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;
	
	private RequestQueue tQueue;
	private GetBankcardInfoRequestBean tReqestB;

	
	public GetBankcardInfoRequest( RequestQueue mQueue,
				RequestCallback callback, GetBankcardInfoRequestBean reqestB,
				String threadName, int threadFlag) 
	{
		
		super();
		// new String throws NullPointerException on a null thread name, so construction fails
		// before anything is sent.
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		this.tReqestB = reqestB;
		this.tQueue = mQueue;
	}

	
	@Override
	public void run()
	{
		// This runs on every call of run(), so a re-run after login reports a second start to the
		// same callback.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try
		{
			String strValue = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			Logger.info("https://userapi.payments.example/querycardinfo");
			JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
					"https://userapi.payments.example/querycardinfo",
					strValue, listener, errorListener)
			{
			};
			
			jsonRequest.setTag(mThreadName);
			jsonRequest.setShouldCache(false);
			// Volley allows a 20000 ms first timeout and one retry; with multiplier 1.0 the
			// retry's timeout grows to 40000 ms.
			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
			
			tQueue.add(jsonRequest);
		}
		catch (Exception e)
		{
			// Any exception while building the body or queueing is reported as code -10001 with a
			// null message, and neither listener runs.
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
			GetBankcardInfoR baseR = gson.fromJson(response.toString(), GetBankcardInfoR.class);
			
			if(baseR.getCode() == 1)
			{
				mCallback.onFinish(mThreadName, mThreadFlag, baseR);
			}
			else
			{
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
	 * The flag is set before the re-run and never reset, so a second -11 reply still starts a
	 * refresh but never calls run() a third time.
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
					GetBankcardInfoRequest.this.run();
				}
			}
		}
	};
}
