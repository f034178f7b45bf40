/*
 * Requests a page of group orders: run posts the signed body from WZGroupOrderRequestBean through
 * a Volley queue, and the listener parses WZGroupOrderR. Code 1 is passed to the RequestCallback's
 * onFinish, and other codes go to VolleyErrorDispatcher. An unhandled -11 asks for a login
 * refresh, and the first successful refresh calls run again on this same instance.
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

public class WZGroupOrderRequest extends LoginAwareRequest{
	private RequestQueue tQueue;
	private WZGroupOrderRequestBean tReqestB;
	
	public WZGroupOrderRequest(RequestQueue rQueueTmp, RequestCallback rCallbackTmp, 
			WZGroupOrderRequestBean rRequestTmp, String rThreadNameTmp, int rThreadFlagTmp) {
		// new String needs a non-null name and throws NullPointerException otherwise.
		this.mThreadName = new String(rThreadNameTmp);
		this.mThreadFlag = rThreadFlagTmp;
		this.mCallback = rCallbackTmp;
		this.tReqestB = rRequestTmp;
		this.tQueue = rQueueTmp;
	}
	
	public void run() {
		// Sent before the try, so this callback's own exceptions are not caught by it.
		this.mCallback.onStartRequest(this.mThreadName, this.mThreadFlag);
		try {
			String sObj = this.tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			// Rebuilds and re-signs the parameter map just to log it.
			Logger.info("https://fquserapi.shop.example/fqorderlist" + "?" + this.tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest sStringRequest = new JsonObjectRequest(Method.POST,  
					"https://fquserapi.shop.example/fqorderlist", sObj, listener, errorListener) {
			};
			sStringRequest.setTag(this.mThreadName);
			sStringRequest.setShouldCache(false);
			// Timeout 20000 ms, one retry; with multiplier 1.0 the retry's timeout doubles to
			// 40000 ms.
			sStringRequest.setRetryPolicy(new DefaultRetryPolicy(
					20000,
					1,
					1.0f));
			this.tQueue.add(sStringRequest);
		}catch(Exception e){
			// Code -10001 with a null message covers every exception raised while building or
			// queueing the request.
			VolleyErrorDispatcher.dispatchError(this.mCallback, this.mThreadName, this.mThreadFlag, -10001, null);
		}
	}
	
	/**
	 * Lets only the first successful login refresh re-run this instance; nothing here resets it.
	 */
	boolean isRequest = false;
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// The JSONObject is turned back into text for Gson, and fields with absent keys keep
			// their defaults.
			WZGroupOrderR sNurseOrderR = new Gson().fromJson(response.toString(), WZGroupOrderR.class);
			if(sNurseOrderR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, sNurseOrderR);
			}else if(!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, sNurseOrderR.getCode(), sNurseOrderR.getMsg())){
				//token过期需重新登陆操作
				if (sNurseOrderR.getCode() == -11) {
					longinTimeoutRequest(loginTimoutListener);
				}
			}
		}
	};
	
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean isSuccess) {
			// No branch handles a failed refresh, so the caller hears nothing more from this class
			// in that case.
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
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};
	
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;
}
