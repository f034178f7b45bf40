/*
 * Requests keyword suggestions for a search term and reports them through a RequestCallback.
 * setkeyWords must supply the bean before run, which turns the bean into a JSON POST body and
 * queues it on the Volley queue. The response listener parses the reply into TipsWordR and hands
 * it to onFinish when its code is 1. Other codes go to VolleyErrorDispatcher; if the dispatcher
 * does not take a -11 code, a login refresh starts, and its listener calls run again once. Network
 * failures go to dispatchVolleyError.
 */
package com.valvitec.consumer.searchcommodity.protocol;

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
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class TipsWordRequest extends LoginAwareRequest{
	 String mThreadName;
	 int mThreadFlag;
	
	 RequestCallback mCallback;
	
	 private RequestQueue tQueue;
	
	private TipsWordRequestBean tBean;
	
	/**
	 * Set when the retry after login runs and never cleared here, so a later login timeout on the
	 * same instance does not resend.
	 */
	boolean isRequest = false;
	
	public TipsWordRequest(RequestQueue queue, RequestCallback callback,
			String threadName, int threadFlag) {
		// new String throws NullPointerException when threadName is null.
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		tQueue = queue;
	}
	@Override
	public void run() {
		try {
			// A null tBean fails here and lands in the catch block, where it is reported as code
			// -10001.
			String jsonstring = tBean.getJsonBody(tBean.getParamsHashMap());
			Logger.info("http://userapi.example/getkeywordtips?"
					+ tBean.getStringParam(tBean.getParamsHashMap()));
			JsonObjectRequest jsonRequest = new JsonObjectRequest(
					Request.Method.POST, "http://userapi.example/getkeywordtips", jsonstring, listener, errorListener) {
			};
			jsonRequest.setTag(mThreadName);
			jsonRequest.setShouldCache(false);
			// 20-second timeout with one retry.
			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			tQueue.add(jsonRequest);
		} catch (Exception e) {
			// the request could not be built or queued
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}
	}

	public void  setkeyWords(TipsWordRequestBean tBean) {
		this.tBean = tBean;
	}

	 Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				TipsWordR proDetailResponse = new Gson().fromJson(
						response.toString(), TipsWordR.class);
				if (proDetailResponse.getCode() == 1) {
					mCallback.onFinish(mThreadName, mThreadFlag,
							proDetailResponse);
				} else if (VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, proDetailResponse.getCode(),
						proDetailResponse.getMsg())) {
					
				} else if (proDetailResponse.getCode() == -11) {
					// login timed out: log in again, then retry once
					longinTimeoutRequest(loginTimoutListener);
				}

			}
		};
	
		 Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrorDispatcher.dispatchVolleyError(mCallback,
						mThreadName, mThreadFlag, error);
			}
		};
		
		LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
			@Override
			public void onLoginTimeoutFinish(String threadName, int threadFlag,
					boolean success) {
				if (success && !isRequest) {
					isRequest = true;
					run();
				}

			}
		};
}
