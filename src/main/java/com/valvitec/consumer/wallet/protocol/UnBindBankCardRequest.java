/*
 * Asks the server to unbind a bank card with one Volley JSON POST and reports to a RequestCallback
 * under the thread name and flag given at construction. run() signs and serialises the
 * UnBindBankCardRequestBean, then queues the request without caching. Replies are parsed as
 * BaseResponse: code 1 finishes, and other codes go to the dispatcher. If the dispatcher returns
 * false for -11, a login refresh starts and run() is repeated once.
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

public class UnBindBankCardRequest extends LoginAwareRequest
{
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;
	
	private RequestQueue tQueue;
	private UnBindBankCardRequestBean tReqestB;

	
	public UnBindBankCardRequest( RequestQueue mQueue,
				RequestCallback callback, UnBindBankCardRequestBean reqestB,
				String threadName, int threadFlag) 
	{
		
		super();
		// Copying a null thread name throws NullPointerException, so the name must be set.
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		this.tReqestB = reqestB;
		this.tQueue = mQueue;
	}

	
	@Override
	public void run()
	{
		// This is repeated on the post-login re-run, giving the callback two starts for one
		// request.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try
		{
			String strValue = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			Logger.info("https://userapi.payments.example/pcidel");
			JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
					"https://userapi.payments.example/pcidel",
					strValue, listener, errorListener)
			{
			};
			
			jsonRequest.setTag(mThreadName);
			jsonRequest.setShouldCache(false);
			// The 20000 ms timeout allows one retry, and the retry's timeout doubles under
			// multiplier 1.0.
			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
			
			tQueue.add(jsonRequest);
		}
		catch (Exception e)
		{
			// Exceptions from signing, serialising or queueing become code -10001 with a null
			// message.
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
			
			// Code 1 is the only success; the BaseResponse itself goes to onFinish.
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
	 * After one re-run this stays true, so a repeated -11 never loops back into run().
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
					UnBindBankCardRequest.this.run();
				}
			}
		}
	};
}
