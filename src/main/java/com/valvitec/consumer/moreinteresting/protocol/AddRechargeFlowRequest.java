/*
 * Sends a data-plan order to the recharge server through Volley: run reports the start to the
 * callback, posts the signed parameters from AddRechargeRequestBean as JSON and returns through
 * listener or errorListener. A reply is parsed by Gson into AddRechargeR; code 1 goes to onFinish,
 * other codes to VolleyErrorDispatcher, and an unhandled -11 login timeout triggers a re-login
 * that re-runs the request once.
 */
package com.valvitec.consumer.moreinteresting.protocol;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class AddRechargeFlowRequest extends LoginAwareRequest{
	String mThreadName;
	int mThreadFlag;	
	RequestCallback mCallback;	
	private RequestQueue tQueue;
	private AddRechargeRequestBean tReqestB;
	
	public AddRechargeFlowRequest(RequestQueue queue,
			RequestCallback lccb, AddRechargeRequestBean reqB, String threadName, int threadFlag){
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;	
		mCallback = lccb;
		tReqestB = reqB;
		tQueue = queue;
	}

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String jsonString = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			Logger.info("http://userapi.recharge.example/addfloworder"
					+"?"+ tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
					"http://userapi.recharge.example/addfloworder",
					jsonString, listener, errorListener) {
			};
			// The thread name doubles as the Volley tag, so queued requests can be cancelled by
			// that name.
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// A 20-second timeout with one retry and backoff 1.0, so the retry waits 20000 + 20000
			// × 1.0 = 40000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(
					20000, 1, 1.0f));

			tQueue.add(request);
		} catch (Exception e) {
			// Any failure while building or queueing the request is reported as code -10001 with
			// no message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag,
					-10001, null);
		}
	}
	
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			AddRechargeR addRR = 
					new Gson().fromJson(response.toString(),AddRechargeR.class);
			if (addRR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, addRR);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, addRR.getCode(), addRR.getMsg())) {
					// -11: 登录超时
					if (addRR.getCode() == -11) {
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
	
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String threadName,
				int threadFlag, boolean loginSuccess) {
			// isRequest lets only the first successful re-login re-run the request; it is never
			// reset, so a second -11 after that retry leads to no further re-run.
			if (loginSuccess && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
	boolean isRequest = false;
}
