/*
 * Fetches market categories with a signed JSON POST through a Volley queue. The body is built from
 * MarketCategoryRequestBean, and the reply is parsed by Gson into ShopCategoryR. Start, success
 * and failure are reported to RequestCallback, each tagged with the thread name and flag. A -11
 * reply that the dispatcher does not handle starts a login refresh, and a successful refresh
 * re-runs run() once. Callers construct the request and then call run().
 */
package com.valvitec.consumer.shopcategory.protocol;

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

public class MarketCategoryRequest extends LoginAwareRequest{

	
	/**
	 * Passed in every callback so the caller can tell requests apart; also used as the Volley tag.
	 */
	String m_ThreadName;
	int m_ThreadFlag;
	RequestCallback m_Callback;
	private MarketCategoryRequestBean tReqestB;
	private RequestQueue tQueue;
	
	public MarketCategoryRequest(RequestQueue tQueue, RequestCallback m_Callback,
			MarketCategoryRequestBean bean, String threadName, int threadFlag) {
		m_ThreadName = new String(threadName);
		m_ThreadFlag = threadFlag;
		this.m_Callback = m_Callback;
		this.tReqestB = bean;
		this.tQueue = tQueue;
	}
	 
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject jResp) {
			ShopCategoryR r = new Gson().fromJson(jResp.toString(), ShopCategoryR.class);
			// Code 1 means success. Any other code goes to dispatchError first, and the login
			// refresh happens only when that call returns false.
			if (r.getCode() == 1) {
				m_Callback.onFinish(m_ThreadName, m_ThreadFlag, r);
			} else if (!VolleyErrorDispatcher.dispatchError(m_Callback, m_ThreadName, m_ThreadFlag,
							r.getCode(), r.getMsg())) {
				// -11: login timed out, log in again and retry
				if(r.getCode()==-11){
					longinTimeoutRequest(loginTimoutListener);
				}
			} 
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError volleyError) {
			VolleyErrorDispatcher.dispatchVolleyError(m_Callback,
					m_ThreadName, m_ThreadFlag, volleyError);
		}
	};
	
	/**
	 * isRequest is set before run(), so this listener re-sends the request at most once per
	 * instance.
	 */
	LoginTimeoutListener loginTimoutListener=new LoginTimeoutListener() {
		
		@Override
		public void onLoginTimeoutFinish(String threadName, int flag,
				boolean loginSuccess) {
			if(loginSuccess&&!isRequest){
				isRequest=true;
				run();
			}
		}
	};
	
	boolean isRequest=false;

	public void run() {
		m_Callback.onStartRequest(m_ThreadName, m_ThreadFlag);
		try {
			final String reqURL = "http://userapi.catalog.example/getshopcategories";
			// getParamsHashMap is called again for the log line, so each call builds a fresh map
			// and a fresh signature.
			String myJSONBody = this.tReqestB.getJsonBody(tReqestB.getParamsHashMap());

			Logger.info(reqURL + "?"
					+ this.tReqestB.getStringParam(tReqestB.getParamsHashMap()));

			JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, reqURL, myJSONBody,
					listener, errorListener ) {
				
			};

			jsObjRequest.setTag(m_ThreadName);
			// Caching is turned off so every call fetches the categories from the server.
			jsObjRequest.setShouldCache(false);
			// Uses a 20000 ms timeout with one retry; the backoff multiplier of 1.0 gives the
			// retry the same 20 s timeout.
			jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1,
					1.0f));
			tQueue.add(jsObjRequest);
		} catch (Exception e) {
			// Any exception while building the request is reported as code -10001 with no message,
			// after onStartRequest has already fired.
			VolleyErrorDispatcher
					.dispatchError(m_Callback, m_ThreadName,
							m_ThreadFlag, -10001, null);
		}
	}

}
