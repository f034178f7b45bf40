/*
 * Sends the feedback bean as a JSON POST through a Volley queue and reports the outcome to a
 * RequestCallback under its thread name and flag. run() announces the start, then builds and
 * enqueues the request. The listener maps code 1 to onFinish and passes other codes to the error
 * dispatcher. A -11 that the dispatcher does not handle starts a re-login, and that login's
 * success callback reruns run() at most once per instance.
 */
package com.valvitec.consumer.settings.protocol;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valvitec.log.Logger;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import com.google.gson.Gson;

import org.json.JSONObject;

public class FeedbackRequest extends LoginAwareRequest{
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	
	private RequestQueue tQueue;
	private FeedbackRequestBean tFeedbackReqestB;
	
	public FeedbackRequest(RequestQueue mQueue, 
			  							RequestCallback iRequestCallback,
			  							FeedbackRequestBean tFeedbackReqestB,
	                   			String threadName,
	                   			int flag) {
		super();
		mThreadName = new String(threadName);
		mThreadFlag = flag;
		mCallback = iRequestCallback;
		this.tFeedbackReqestB = tFeedbackReqestB;
		this.tQueue = mQueue;
	}	
	
	@Override
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try{
		String jsonObject = tFeedbackReqestB.getJsonBody(tFeedbackReqestB.getParamsHashMap());
		 Logger.info("http://userapi.example/" +"feedback"+ "?"
		   		          + tFeedbackReqestB.getStringParam(tFeedbackReqestB.getParamsHashMap()));
		 // The body is the bean's JSON string; listener and errorListener are field initializers,
		 // so both are already set when run() is called after construction.
		 JsonObjectRequest jSONObjectRequest = new JsonObjectRequest(
				 Request.Method.POST, "http://userapi.example/" +"feedback",jsonObject, listener, 
				                   errorListener) {

					 };
				                   
					 // The tag equals the thread name, so the queue can cancel this request with
					 // cancelAll on that name.
					 jSONObjectRequest.setTag(mThreadName);					                          
					 jSONObjectRequest.setShouldCache(false);
					 // 20000 ms timeout, one retry, backoff multiplier 1.0.
					 jSONObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
			          20000,
			          1,
			          1.0F));

		tQueue.add(jSONObjectRequest);
		}catch(Exception e){
				// 业务逻辑处理错误
				VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, 
						mThreadFlag, -10001, null);
			return;
		}
	}
	
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>(){

			@Override
			public void onResponse(JSONObject response) {
				FeedbackR feedBackR = new Gson().fromJson(response.toString(), FeedbackR.class);
				if(feedBackR.getCode() == 1){
					mCallback.onFinish(mThreadName, mThreadFlag,feedBackR);
				}else{
					if(!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, 
							mThreadFlag, feedBackR.getCode(), feedBackR.getMsg() )){
									
						// -11 is the only code given a follow-up here; it asks LoginAwareRequest
						// to re-login and then resume through loginTimoutListener.
						if(feedBackR.getCode() == -11){
							longinTimeoutRequest(loginTimoutListener);
							return;
						}
					}
				}
			}
	 };
	
	 Response.ErrorListener errorListener = new Response.ErrorListener(){

						@Override
						public void onErrorResponse(VolleyError error) {
							VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, 
									mThreadFlag, error);
							
						}
	 		
	 };

	 /**
	  * Set on the first successful re-login and never cleared, so run() is repeated at most once
	  * per instance.
	  */
	 boolean isRequest = false;
	 
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String name, int flag,
				boolean isSuccess) {
			if (isSuccess) {
				if (!isRequest) {
					isRequest = true;
					run();
				}
			}

		}
	};

}
