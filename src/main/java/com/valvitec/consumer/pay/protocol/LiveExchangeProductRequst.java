/*
 * Posts the signed user, shop and givelist parameters to the product-list endpoint and reports
 * through the RequestCallback keyed by thread name and flag. run() signals start, builds the JSON
 * body from the bean and queues a Volley request. The listener maps the reply to
 * LiveExchangeProductR. Code 1 reaches onFinish; other codes go to VolleyErrorDispatcher. An
 * unhandled -11 triggers a login refresh whose listener reruns run() once.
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
 * 生活币抵现商品列表接口
 */
public  class LiveExchangeProductRequst extends LoginAwareRequest{
	/**
	 * Guards the single rerun after login; nothing in this class clears it.
	 */
	boolean isRequest=false;
		private LiveExchangeProductRequstBean tReqestB;
		private RequestQueue tQueue;
		RequestCallback mCallback;
		String mThreadName;
		int mThreadFlag;
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LiveExchangeProductR result = new Gson().fromJson(response.toString(),
						LiveExchangeProductR.class);
				int err=result.getCode();
				// Code 1 is the only success value passed to onFinish.
				if(err==1) {
					mCallback.onFinish(mThreadName, mThreadFlag, result);
				}else if(!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, result.getCode(), result.getMsg())){
					if(err==-11){
						// Only reached when the dispatcher did not handle the code.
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
				// A failed login or a repeated success notification does not resend the request.
				if(success&&!isRequest){
					isRequest=true;
					run();
				}
			}
		};
		public LiveExchangeProductRequst(RequestQueue queue,
				RequestCallback callback, LiveExchangeProductRequstBean rreqB,
				String threadname, int threadflag) {
			// A null thread name throws NullPointerException in the String copy constructor.
			mThreadName = new String(threadname);
			mThreadFlag = threadflag;
			mCallback = callback;
			tReqestB = rreqB;
			tQueue = queue;

		}
		 
		public void run() {
				// Runs before the try, so the callback sees a start even when building the body
				// fails.
				mCallback.onStartRequest(mThreadName, mThreadFlag);
			try {

				// The parameter map is rebuilt for the log line below, computing the signature a
				// second time.
				String requestbody=tReqestB.getJsonBody(tReqestB.getParamsHashMap());
				String url =  "https://userapi.example/getscenegiveproductlist";
				Logger.info(url+"?"
			         + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
						Request.Method.POST, url,
						requestbody, listener,
						errorListener) {
				};
				jsonObjectRequest.setTag(mThreadName);
				jsonObjectRequest.setShouldCache(false);
				// One retry: Volley adds timeout × multiplier on retry, so the first attempt waits
				// 20 s and the retry 40 s.
				DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20 * 1000, 1,
						1.0f);
				jsonObjectRequest.setRetryPolicy(retryPolicy);
				tQueue.add(jsonObjectRequest);

			} catch (Exception e) {
				// Any exception while preparing or queueing becomes code -10001 with a null
				// message.
				VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, -10001, null);
			}
		}
	
}
