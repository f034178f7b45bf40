/*
 * Sends one signed POST for the free-exchange order list through a Volley queue and reports to a
 * RequestCallback, keyed by thread name and flag. run() builds the body from
 * FreeExchangeRequestBean and queues it. listener parses the reply into FreeExchangeR: code 1 goes
 * to onFinish, and other codes go to VolleyErrorDispatcher. If the dispatcher returns false and
 * the code is -11, the inherited login flow starts. loginTimoutListener then calls run() again
 * after a successful login, and isRequest limits this to one re-send.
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
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class FreeExchangeRequest extends LoginAwareRequest{

	private RequestQueue tQueue;
	private static final String URL_ADDRESSLIST = "http://userapi.example/getgiveorderlist";
	
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;
	private FreeExchangeRequestBean tReqestB;
	
	/**	登录后是否已重新发起请求*/
	boolean isRequest = false;
	
	public FreeExchangeRequest(RequestQueue queue,RequestCallback call,FreeExchangeRequestBean request,String threadName,int flag){
		// new String(threadName) throws NullPointerException on null, so a name is required; the
		// same name later tags the Volley request.
		this.mThreadName = new String(threadName);
		this.mThreadFlag = flag;
		this.mCallback = call;
		this.tReqestB = request;
		this.tQueue = queue;
	}
	
	public void run(){
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		
		try {
			// getParamsHashMap runs once here and again for the log line, so the signature is
			// computed twice per send.
			String jBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			Logger.info(URL_ADDRESSLIST+"?"+tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest tVolley = new JsonObjectRequest(Request.Method.POST, URL_ADDRESSLIST, jBody, listener, errorListener){};
			tVolley.setTag(mThreadName);
			tVolley.setShouldCache(false);
			// First attempt times out after 20 s, then one retry; with multiplier 1 Volley adds 20
			// s to the timeout, so the retry waits 40 s.
			tVolley.setRetryPolicy(new DefaultRetryPolicy(20*1000,1,1f));
			tQueue.add(tVolley);
		} catch (Exception e) {
			// Any exception while building or queueing the request, including one from the
			// callback-free steps above, is reported as local code -10001 with no message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}
	
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			Gson gson = new Gson();
			FreeExchangeR res = gson.fromJson(response.toString(), FreeExchangeR.class);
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
			// isRequest is never reset, so at most one re-send follows a login, however many -11
			// replies arrive.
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
