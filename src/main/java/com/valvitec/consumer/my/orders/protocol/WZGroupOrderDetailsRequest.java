/*
 * Fetches the details of one group order: run posts the signed body from
 * WZGroupOrderDetailsRequestBean through a Volley queue, and the listener parses
 * WZGroupOrderDetailsR. Code 1 reaches the RequestCallback's onFinish under the stored thread name
 * and flag, and other codes go to VolleyErrorDispatcher. If the dispatcher returns false for -11,
 * a login refresh is requested, and its first success runs the request again.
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

public class WZGroupOrderDetailsRequest extends LoginAwareRequest{
	private RequestQueue tQueue;
	private WZGroupOrderDetailsRequestBean tReqestB;
	
	public WZGroupOrderDetailsRequest(RequestQueue rQueueTmp, RequestCallback rCallbackTmp, 
			WZGroupOrderDetailsRequestBean rRequestTmp, String rThreadNameTmp, int rThreadFlagTmp) {
		// Copies the thread name with new String, which throws NullPointerException when the name
		// is null.
		this.mThreadName = new String(rThreadNameTmp);
		this.mThreadFlag = rThreadFlagTmp;
		this.mCallback = rCallbackTmp;
		this.tReqestB = rRequestTmp;
		this.tQueue = rQueueTmp;
	}
	
	public void run() {
		// The start notice is sent before the try, so each re-run after a login refresh sends it
		// again.
		this.mCallback.onStartRequest(this.mThreadName, this.mThreadFlag);
		try {
			String sObj = this.tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			// Logs the parameters by rebuilding the map, which computes the signature a second
			// time from the same order code.
			Logger.info("https://fquserapi.shop.example/fqorderdetail" + "?" + this.tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest sStringRequest = new JsonObjectRequest(Method.POST,  
					"https://fquserapi.shop.example/fqorderdetail", sObj, listener, errorListener) {
			};
			// The thread name doubles as the Volley tag, so the queue can cancel this request by
			// that name.
			sStringRequest.setTag(this.mThreadName);
			sStringRequest.setShouldCache(false);
			// One retry after a 20000 ms timeout; the retry's timeout becomes 20000 + 20000 × 1.0
			// = 40000 ms.
			sStringRequest.setRetryPolicy(new DefaultRetryPolicy(
					20000,
					1,
					1.0f));
			this.tQueue.add(sStringRequest);
		}catch(Exception e){
			// Reports any exception from body building or queueing as code -10001 with a null
			// message.
			VolleyErrorDispatcher.dispatchError(this.mCallback, this.mThreadName, this.mThreadFlag, -10001, null);
		}
	}
	
	/**
	 * Flipped on the first successful login refresh and never cleared here, which limits the
	 * automatic re-run to one per instance.
	 */
	boolean isRequest = false;
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// Gson reads the JSONObject's text; when the reply has no datainfo key, getDatainfo
			// later returns null.
			WZGroupOrderDetailsR sWZGroupOrderDetailsR = new Gson().fromJson(response.toString(), WZGroupOrderDetailsR.class);
			if(sWZGroupOrderDetailsR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, sWZGroupOrderDetailsR);
			}else if(!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, sWZGroupOrderDetailsR.getCode(), sWZGroupOrderDetailsR.getMsg())){
				//token过期需重新登陆操作
				if (sWZGroupOrderDetailsR.getCode() == -11) {
					// Hands the refresh result to loginTimoutListener below.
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
			// Network and HTTP errors left after the single retry are passed on unchanged to the
			// dispatcher.
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};
	
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;
}
