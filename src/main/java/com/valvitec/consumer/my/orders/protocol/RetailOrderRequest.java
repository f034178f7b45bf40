/*
 * Posts one signed request for a page of retail orders on a Volley queue and reports the outcome
 * to a RequestCallback under the given thread name and flag. run builds the body from
 * RetailOrderRequestBean and queues it. The response listener parses RetailOrderR: code 1 goes to
 * onFinish, other codes go to VolleyErrorDispatcher, and an unhandled -11 starts a login refresh
 * whose success listener calls run once more.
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

public class RetailOrderRequest extends LoginAwareRequest{
	private RequestQueue tQueue;
	private RetailOrderRequestBean tReqestB;
	
	public RetailOrderRequest(RequestQueue rQueueTmp, RequestCallback rCallbackTmp, 
			RetailOrderRequestBean rRequestTmp, String rThreadNameTmp, int rThreadFlagTmp) {
		// new String fails with NullPointerException on a null name, so callers must pass one.
		this.mThreadName = new String(rThreadNameTmp);
		this.mThreadFlag = rThreadFlagTmp;
		this.mCallback = rCallbackTmp;
		this.tReqestB = rRequestTmp;
		this.tQueue = rQueueTmp;
	}
	
	public void run() {
		// This call sits outside the try, so an exception thrown by the callback itself is not
		// turned into an error report.
		this.mCallback.onStartRequest(this.mThreadName, this.mThreadFlag);
		try {
			// getParamsHashMap runs twice, once for the body and once for the log line, and each
			// call recomputes the signature from the same fields.
			String sObj = this.tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			Logger.info("https://userapi.shop.example/orderlist" + "?" + this.tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest sStringRequest = new JsonObjectRequest(Method.POST,  
					"https://userapi.shop.example/orderlist", sObj, listener, errorListener) {
			};
			sStringRequest.setTag(this.mThreadName);
			sStringRequest.setShouldCache(false);
			// Timeout 20000 ms with one retry; Volley adds timeout times multiplier on a retry, so
			// with 1.0 the waits are 20 s, then 40 s.
			sStringRequest.setRetryPolicy(new DefaultRetryPolicy(
					20000,
					1,
					1.0f));
			this.tQueue.add(sStringRequest);
		}catch(Exception e){
			// Any exception while building or queueing the request is reported as code -10001 with
			// a null message.
			VolleyErrorDispatcher.dispatchError(this.mCallback, this.mThreadName, this.mThreadFlag, -10001, null);
		}
	}
	
	/**
	 * Set by the login listener so that this instance runs again at most once after a refresh;
	 * nothing in this class clears it.
	 */
	boolean isRequest = false;
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			RetailOrderR sRetailOrderR = new Gson().fromJson(response.toString(), RetailOrderR.class);
			if(sRetailOrderR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, sRetailOrderR);
			}else if(!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, sRetailOrderR.getCode(), sRetailOrderR.getMsg())){
				//token过期需重新登陆操作
				if (sRetailOrderR.getCode() == -11) {
					longinTimeoutRequest(loginTimoutListener);
				}
			}
		}
	};
	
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
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};
	
	/**
	 * Declared after the listeners, but the listeners read them only when a callback fires, and
	 * the constructor has set them by then.
	 */
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;
}
