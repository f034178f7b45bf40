/*
 * Posts a signed order code to the endpoint that cancels a payment order, and reports through the
 * RequestCallback keyed by thread name and flag. run() signals start, builds the JSON body from
 * the bean and queues a Volley request. The listener maps the reply to OrderPayCancelRequestR.
 * Code 1 reaches onFinish, and any other code goes to VolleyErrorDispatcher. An unhandled -11
 * starts a login refresh whose listener reruns run() at most once.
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
 * 手动输付款码取消订单接口
 */
public  class ManualInputPayCancelOrderRequest extends LoginAwareRequest{
	/**
	 * Set on the first rerun after login and not cleared in this class, so the cancel is resent at
	 * most once that way.
	 */
	boolean isRequest=false;
		private ManualInputPayCancelOrderRequestBean tReqestB;
		private RequestQueue tQueue;
		RequestCallback mCallback;
		String mThreadName;
		int mThreadFlag;
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				OrderPayCancelRequestR result = new Gson().fromJson(response.toString(),
						OrderPayCancelRequestR.class);
				int err=result.getCode();
				// Only code 1 is treated as a completed cancel.
				if(err==1) {
					mCallback.onFinish(mThreadName, mThreadFlag, result);
				}else if(!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, result.getCode(), result.getMsg())){
					if(err==-11){
						// Reached only when dispatchError returned false for -11.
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
				// Skips the rerun when login failed or when a rerun already happened.
				if(success&&!isRequest){
					isRequest=true;
					run();
				}
			}
		};
		public ManualInputPayCancelOrderRequest(RequestQueue queue,
				RequestCallback callback, ManualInputPayCancelOrderRequestBean rreqB,
				String threadname, int threadflag) {
			// A null thread name makes this constructor throw NullPointerException.
			mThreadName = new String(threadname);
			mThreadFlag = threadflag;
			mCallback = callback;
			tReqestB = rreqB;
			tQueue = queue;

		}
		 
		public void run() {
				// Precedes the try, so a build failure reports start and then -10001.
				mCallback.onStartRequest(mThreadName, mThreadFlag);
			try {

				// The map is built again for logging, so the signature is computed twice.
				String requestbody=tReqestB.getJsonBody(tReqestB.getParamsHashMap());
				String url =  "https://userapi.example/cancelorderpay";
				Logger.info(url+"?"
			         + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
						Request.Method.POST, url,
						requestbody, listener,
						errorListener) {
				};
				jsonObjectRequest.setTag(mThreadName);
				jsonObjectRequest.setShouldCache(false);
				// One retry with multiplier 1.0: the first attempt waits 20 s and the retry 40 s,
				// since Volley grows the timeout by timeout × multiplier.
				DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20 * 1000, 1,
						1.0f);
				jsonObjectRequest.setRetryPolicy(retryPolicy);
				tQueue.add(jsonObjectRequest);

			} catch (Exception e) {
				// Exceptions while preparing or queueing are reported as -10001 with no message.
				VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, -10001, null);
			}
		}
	
}
