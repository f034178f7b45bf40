/*
 * Sends one signed POST built from SaleOrderRequestBean through a Volley queue and reports to a
 * RequestCallback keyed by thread name and flag. run queues the request. The listener parses
 * SaleOrderR, passes code 1 to onFinish, and hands other codes to VolleyErrorDispatcher. When the
 * dispatcher returns false for -11, a login refresh is requested, and the first successful refresh
 * calls run again.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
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

public class SaleOrderRequest extends LoginAwareRequest{
	private RequestQueue tQueue;
	private SaleOrderRequestBean tReqestB;
	
	public SaleOrderRequest(RequestQueue rQueueTmp, RequestCallback rCallbackTmp, 
			SaleOrderRequestBean rRequestTmp, String rThreadNameTmp, int rThreadFlagTmp) {
		// A null thread name makes new String throw NullPointerException.
		this.mThreadName = new String(rThreadNameTmp);
		this.mThreadFlag = rThreadFlagTmp;
		this.mCallback = rCallbackTmp;
		this.tReqestB = rRequestTmp;
		this.tQueue = rQueueTmp;
	}
	
	public void run() {
		// Called before the try block, so a failure here escapes run instead of becoming an error
		// callback.
		this.mCallback.onStartRequest(this.mThreadName, this.mThreadFlag);
		try {
			String sObj = this.tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			// Calls getParamsHashMap a second time only to log the parameters, which signs the
			// same fields again.
			Logger.info("https://userapi.shop.example/mycoupons" + "?" + this.tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest sStringRequest = new JsonObjectRequest(Method.POST,  
					"https://userapi.shop.example/mycoupons", sObj, listener, errorListener) {
			};
			sStringRequest.setTag(this.mThreadName);
			sStringRequest.setShouldCache(false);
			// 20 s for the first attempt and one retry; Volley grows the timeout by itself times
			// 1.0, so the retry waits 40 s.
			sStringRequest.setRetryPolicy(new DefaultRetryPolicy(
					20000,
					1,
					1.0f));
			this.tQueue.add(sStringRequest);
		}catch(Exception e){
			// Failures while building or queueing the request reach the callback as code -10001
			// with no message.
			VolleyErrorDispatcher.dispatchError(this.mCallback, this.mThreadName, this.mThreadFlag, -10001, null);
		}	
	}
	
	/**
	 * Guards the re-run after a login refresh; once true it stays true, so an instance retries
	 * this way only once.
	 */
	boolean isRequest = false;
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// The JSONObject goes back to text so that Gson can bind it to SaleOrderR.
			SaleOrderR sSaleOrderR = new Gson().fromJson(response.toString(), SaleOrderR.class);
			if(sSaleOrderR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, sSaleOrderR);
			}else if(!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, sSaleOrderR.getCode(), sSaleOrderR.getMsg())){
				//token过期需重新登陆操作
				if (sSaleOrderR.getCode() == -11) {
					longinTimeoutRequest(loginTimoutListener);
				}
			}
		}
	};
	
	/**
	 * A refresh that reports isSuccess false leads to no further call from this class.
	 */
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean isSuccess) {
			if (isSuccess) {
				if (!isRequest) {
					isRequest = true;
					run();
				}
			}
		}
	};
	
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Timeouts and HTTP errors that remain after Volley's retry come here rather than to
			// the response listener.
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};
	
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;
}
