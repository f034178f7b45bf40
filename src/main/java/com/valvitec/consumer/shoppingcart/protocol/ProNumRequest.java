/*
 * Sends one update-cart-quantity POST through Volley and reports the outcome to a RequestCallback.
 * run reports the start, builds the signed JSON body from ProNumRequestBean and queues it.
 * Responses are parsed with Gson into ProNumR, and only code 1 reaches onFinish. Other codes and
 * network errors go to VolleyErrorDispatcher. An unhandled -11 starts the login-timeout flow,
 * whose listener reruns run once after a successful relogin.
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

public class ProNumRequest extends LoginAwareRequest{
	String mThreadName;

	int mThreadFlag;
	
	RequestCallback mCallback;
	
	private ProNumRequestBean tReqestB;
	
	private RequestQueue tQueue;
	
	

	/**
	 * Guards the relogin rerun: only the first successful login-timeout callback resends, and
	 * later ones are ignored.
	 */
	boolean isRequest = false;
	
	public ProNumRequest(RequestQueue requestQueue,
			RequestCallback cb, ProNumRequestBean bean,	String threadName, int flag) {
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
			// Gson maps the whole response into ProNumR, and its code decides success.
			ProNumR proNumR=gson.fromJson(response.toString(), ProNumR.class);
			if (proNumR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, proNumR);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback,
						mThreadName, mThreadFlag, proNumR.getCode(),
						proNumR.getMsg())) {
					if (proNumR.getCode()==-11) {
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
			String url="https://userapi.mall.example/updcartproduct";
			
			String stringParam = tReqestB.getJsonBody(tReqestB
					.getParamsHashMap());
			
			Logger.info("https://userapi.mall.example/updcartproduct?" + tReqestB.getStringParam(tReqestB
					.getParamsHashMap()));
			// 1: POST
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
					url, stringParam, listener, errorListener) {
			};
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// 20 second timeout and one retry; with a multiplier of 1.0, the retry waits 40
			// seconds.
			request.setRetryPolicy(new DefaultRetryPolicy(20*1000,
					1, 1.0f));
			tQueue.add(request);
		} catch (Exception e) {
			// Exceptions while building or queueing are reported with code -10001 and no message.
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
				// run is called again with the same bean, so the body and signature are built
				// again.
				run();
			}
			
		}
		
		
	};

}
