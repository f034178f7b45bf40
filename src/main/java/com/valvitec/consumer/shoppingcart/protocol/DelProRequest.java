/*
 * Sends one delete-from-cart POST through Volley and reports the outcome to a RequestCallback. run
 * reports the start, builds the signed JSON body from DelProRequestBean and queues the request.
 * The response is parsed with Gson into DelProR, and only code 1 reaches onFinish. Other codes and
 * network errors go to VolleyErrorDispatcher. An unhandled -11 starts a login-timeout flow whose
 * listener reruns run at most once.
 */
package com.valvitec.consumer.shoppingcart.protocol;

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

public class DelProRequest extends LoginAwareRequest{
	String mThreadName;

	int mThreadFlag;
	
	RequestCallback mCallback;
	
	private DelProRequestBean tReqestB;
	
	private RequestQueue tQueue;
	
	

	/**
	 * Set when the login-timeout listener reruns the request, so a second successful relogin does
	 * not send it again.
	 */
	boolean isRequest = false;
	
	public DelProRequest(RequestQueue requestQueue,
			RequestCallback cb, DelProRequestBean bean,	String threadName, int flag) {
		super();
		mThreadName=new String(threadName);
		mThreadFlag=flag;
		mCallback=cb;
		tReqestB=bean;
		tQueue=requestQueue;
		
	}

	Response.Listener<JSONObject> listener=new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			Gson gson=new Gson();
			DelProR delProR=gson.fromJson(response.toString(), DelProR.class);
			if (delProR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, delProR);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback,
						mThreadName, mThreadFlag, delProR.getCode(),
						delProR.getMsg())) {
					if (delProR.getCode()==-11) {
						longinTimeoutRequest(loginTimoutListener);
					}
				}
			}
			
		}
	};
	
	Response.ErrorListener errorListener=new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback,
					mThreadName, mThreadFlag, error);
			
		}
		
	};

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		
		
		try {
			String url="https://userapi.mall.example/delcartproduct";
			
			String stringParam = tReqestB.getJsonBody(tReqestB
					.getParamsHashMap());
			
			// The logged query string comes from a second getParamsHashMap call, so the signature
			// is computed again for it.
			Logger.info("https://userapi.mall.example/delcartproduct?" + tReqestB.getStringParam(tReqestB
					.getParamsHashMap()));
			// 1: POST
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
					url, stringParam, listener, errorListener) {
			};
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// 20 second timeout and one retry; with a multiplier of 1.0, Volley doubles the
			// timeout, so the retry waits 40 seconds.
			request.setRetryPolicy(new DefaultRetryPolicy(20*1000,
					1, 1.0f));
			tQueue.add(request);
		} catch (Exception e) {
			// Any exception while building or queueing is reported with code -10001 and no
			// message.
			VolleyErrorDispatcher.dispatchError(mCallback,
			mThreadName, mThreadFlag, -10001, null);
		}
		
	}
	
	LoginTimeoutListener loginTimoutListener=new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String threadName,int threadFlag,
				boolean succeed) {
			if (succeed&&!isRequest) {
				isRequest=true;
				// run builds the body and signature again from the same bean.
				run();
			}
			
		}
		
		
	};

}
