/*
 * Sends a signed POST for one live-exchange order detail through a Volley queue and reports back
 * through RequestCallback under the caller's thread name and flag. run posts the bean's JSON body.
 * listener parses the reply with Gson: code 1 goes to onFinish, other codes go to
 * VolleyErrorDispatcher, and transport failures go through errorListener. When the dispatcher does
 * not handle a -11 code, a login-timeout request is started, and its listener calls run again once
 * after a successful result, guarded by isRequest.
 */
package com.valvitec.consumer.buysend.protocol;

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

public class LiveExchangeDetailRequest extends LoginAwareRequest {
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private LiveExchangeDetailRequestBean trBean;
	private RequestQueue tQueue;
	/**
	 * Set the first time the login-timeout path re-runs the request and never cleared in this
	 * class, so later successful timeout callbacks on the same instance send nothing.
	 */
	boolean isRequest=false;
	public LiveExchangeDetailRequest(RequestQueue requestquequ,
			RequestCallback callback, LiveExchangeDetailRequestBean bean,
			String strThreadName, int nThreadFlag) {
		super();
		// The thread name is both the key passed back to every callback and the Volley tag set in
		// run.
		mThreadName = new String(strThreadName);
		this.mThreadFlag = nThreadFlag;
		this.mCallback = callback;
		this.trBean = bean;
		tQueue = requestquequ;
		
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject rep) {
			Gson gson = new Gson();
			LiveExchangeDetailR bean = gson.fromJson(rep.toString(),
					LiveExchangeDetailR.class);
			if (bean.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, bean);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback,
						mThreadName, mThreadFlag, bean.getCode(),
						bean.getMsg())) {
					if(bean.getCode()==-11){
						longinTimeoutRequest(loginTimoutListener);
					}
				}
			}
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName,
					mThreadFlag, error);
		}
	};
	
	
	LoginTimeoutListener loginTimoutListener=new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String thread_name, int accountflag,
				boolean result) {
			if (result) {
				if(isRequest==false){
					isRequest=true;
					run();
				}
			}

		}
	};

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String jsonBodyString = trBean.getJsonBody(trBean
					.getParamsHashMap());
			// The log shows the parameters as a query string, but the request itself sends them as
			// a JSON body.
			Logger.info("http://userapi.service.example/getscenegiveorderdetail?"
					+ trBean.getStringParam(trBean.getParamsHashMap()));
			 JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "http://userapi.service.example/getscenegiveorderdetail",
			 jsonBodyString, listener, errorListener);
			request.setTag(mThreadName);
			// 在请求管理中不进行缓存
			request.setShouldCache(false);
			// Volley waits 20000 ms, retries once, and uses a backoff multiplier of 1, so the
			// retry also gets 20000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(
					20000, 1, 1f));
			tQueue.add(request);
		} catch (Exception e) {
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001,
					null);
		}
	}


}
