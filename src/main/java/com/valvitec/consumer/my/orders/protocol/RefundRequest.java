/*
 * Sends one signed POST to cancel an order and reports the result to a RequestCallback, keyed by
 * thread name and flag. run() builds the body from RefundRequestBean and queues it on Volley. The
 * reply is parsed only as BaseResponse, so a success carries just the code and message to
 * onFinish. Codes other than 1 go to VolleyErrorDispatcher, and an unhandled -11 opens the
 * inherited login flow. loginTimoutListener re-sends once after a successful login.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.shop.BaseResponse;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class RefundRequest extends LoginAwareRequest{

	private RequestQueue tQueue;
	private static final String URL_ADDRESSLIST = "http://userapi.example/userpaycancle";
	
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;
	private RefundRequestBean tReqestB;
	
	/**	登录后是否已重新发起请求*/
	boolean isRequest = false;
	
	public RefundRequest(RequestQueue queue,RequestCallback call,RefundRequestBean request,String threadName,int flag){
		// A null threadName throws here; the name also becomes the Volley tag, so requests can be
		// cancelled by it.
		this.mThreadName = new String(threadName);
		this.mThreadFlag = flag;
		this.mCallback = call;
		this.tReqestB = request;
		this.tQueue = queue;
	}
	
	public void run(){
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		
		try {
			// Both this line and the log line call getParamsHashMap, so the signature is computed
			// twice per send.
			String jBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			Logger.info(URL_ADDRESSLIST+"?"+tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest tVolley = new JsonObjectRequest(Request.Method.POST, URL_ADDRESSLIST, jBody, listener, errorListener){};
			tVolley.setTag(mThreadName);
			tVolley.setShouldCache(false);
			// 20 s timeout and one retry; with multiplier 1 the retry timeout grows to 40 s.
			tVolley.setRetryPolicy(new DefaultRetryPolicy(20*1000,1,1f));
			tQueue.add(tVolley);
		} catch (Exception e) {
			// Exceptions from building the body or queueing the request are reported as local code
			// -10001 without a message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}
	
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			Gson gson = new Gson();
			BaseResponse res = gson.fromJson(response.toString(), BaseResponse.class);
			if(res.getCode() == 1){
				mCallback.onFinish(mThreadName, mThreadFlag, res);
			}else if(!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, res.getCode(),res.getMsg())){
				//调出登录，然后再次请求
				if(res.getCode() == -11){
					longinTimeoutRequest(loginTimoutListener);
				}
			}
		}
	};
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String name, int flag,
				boolean isSuccess) {
			// isRequest stays true once set, so a second login success cannot repeat the cancel
			// call.
			if(isSuccess && !isRequest){
				isRequest = true;
				run();
			}
		}
	};
	
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};
	
}
