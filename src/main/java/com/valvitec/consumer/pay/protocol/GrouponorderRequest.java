/*
 * Sends a signed POST to the group-buy order endpoint and reports the outcome through the
 * RequestCallback under the given thread name and flag. run() calls onStartRequest, builds the
 * JSON body from the bean's parameter map and queues a Volley request. The listener parses the
 * reply into GrouponorderR with Gson. A code of 1 goes to onFinish, and other codes go to
 * VolleyErrorDispatcher. An unhandled -11 asks LoginAwareRequest to redo login, and its listener
 * calls run() again.
 */
package com.valvitec.consumer.pay.protocol;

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

/**
 * 生成团购订单接口
 */
public  class GrouponorderRequest extends LoginAwareRequest{
	/**
	 * Set when the login listener reruns run(). Nothing in this class resets it, so each instance
	 * resends the order after login at most once.
	 */
	boolean isRequest=false;
		private GrouponorderRequestBean tReqestB;
		private RequestQueue tQueue;
		RequestCallback mCallback;
		String mThreadName;
		int mThreadFlag;
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				GrouponorderR result = new Gson().fromJson(response.toString(),
						GrouponorderR.class);
				int err=result.getCode();
				// Only code 1 counts as success; every other code, including a missing one, takes
				// the error branch.
				if(err==1) {
					mCallback.onFinish(mThreadName, mThreadFlag, result);
				}else if(!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, result.getCode(), result.getMsg())){
					// Reached only when dispatchError returned false for this code; -11 then
					// starts the login-timeout flow instead of reporting an error.
					if(err==-11){
						longinTimeoutRequest(loginTimoutListener);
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
		LoginTimeoutListener loginTimoutListener=new LoginTimeoutListener(){
			@Override
			public void onLoginTimeoutFinish(String toggleString, int toggleResult, boolean success) {
				// Both checks are needed: a failed login does not rerun, and a second successful
				// notification cannot send a duplicate order.
				if(success&&!isRequest){
					isRequest=true;
					run();
				}
			}
		};
		public GrouponorderRequest(RequestQueue queue,
				RequestCallback callback, GrouponorderRequestBean rreqB,
				String threadname, int threadflag) {
			// A null thread name throws NullPointerException here, because the String copy
			// constructor dereferences its argument.
			mThreadName = new String(threadname);
			mThreadFlag = threadflag;
			mCallback = callback;
			tReqestB = rreqB;
			tQueue = queue;

		}
		 
		public void run() {
				// Called before the try, so a failure while building the body still reports start
				// first, then error -10001.
				mCallback.onStartRequest(mThreadName, mThreadFlag);
			try {

				// getParamsHashMap() is called again for the log line, so the signature is
				// computed twice for one send.
				String requestbody=tReqestB.getJsonBody(tReqestB.getParamsHashMap());
				String url =  "https://fquserapi.example/fqconfirmorder"; 
				Logger.info(url+"?"
			         + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
						Request.Method.POST, url,
						requestbody, listener,
						errorListener) {
				};
				// Tagging with the thread name lets callers cancel this request through
				// RequestQueue.cancelAll(tag).
				jsonObjectRequest.setTag(mThreadName);
				jsonObjectRequest.setShouldCache(false);
				// 20 s timeout and no retry, so the order is sent only once.
				DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20 * 1000, 0,
						1.0f);
				jsonObjectRequest.setRetryPolicy(retryPolicy);
				tQueue.add(jsonObjectRequest);

			} catch (Exception e) {
				// Any exception while building or queueing the request is reported as code -10001
				// with a null message.
				VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, -10001, null);
			}
		}
	
}
