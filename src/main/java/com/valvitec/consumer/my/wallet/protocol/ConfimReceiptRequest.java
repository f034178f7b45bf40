/*
 * Sends a signed userid and ordercode as a POST to the setgivereceive endpoint through a shared
 * Volley queue, and reports the outcome to a RequestCallback under the thread name and flag. run()
 * calls onStartRequest, builds the JSON body from the bean and queues the request. listener parses
 * the reply into ConfimReceiptR and passes code 1 to onFinish and other codes to
 * VolleyErrorDispatcher. If the dispatcher leaves code -11 unhandled, a login refresh is
 * requested, and loginTimoutListener reruns run() once when that refresh succeeds.
 */
package com.valvitec.consumer.my.wallet.protocol;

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

public class ConfimReceiptRequest extends LoginAwareRequest{
	
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private ConfimReceiptRequestBean tReqestB;
	private RequestQueue tQueue;
	
	public ConfimReceiptRequest(RequestQueue mQueue, RequestCallback callback, ConfimReceiptRequestBean reqestB, String threadName, int threadFlag){
		
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		tReqestB = reqestB;
		tQueue = mQueue;
	}
	
	public void run(){

		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {
			// Each getParamsHashMap call rebuilds and re-signs the map, so the body and the logged
			// query string come from two separate signing passes.
			String body = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			String url = "http://userapi.service.example/setgivereceive";
			String param = tReqestB.getStringParam(tReqestB.getParamsHashMap());
			Logger.info("" + url + "?" + param);

			//1 为 POST 请求
			JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, body, listener, errorListener) {
			};
			req.setTag(mThreadName);
			//防止请求结果被缓存
			req.setShouldCache(false);
			//设置超时时间与重试次数
			req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
			tQueue.add(req);
		} 
		catch (Exception e) 
		{
			// Any exception while building or queueing becomes code -10001 with a null message, so
			// the callback still hears of a failure after onStartRequest.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override  
		public void onResponse(JSONObject response) {  
			ConfimReceiptR confimReceiptR = new Gson().fromJson(response.toString(),ConfimReceiptR.class);
			//1 表示成功
			if(confimReceiptR.getCode() == 1){
				mCallback.onFinish(mThreadName, mThreadFlag, confimReceiptR);
			}
			else{
				//数据解析正常
				if(!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, confimReceiptR.getCode(), confimReceiptR.getMsg()))
				{
					//-11 表示登录超时
					if(confimReceiptR.getCode() == -11){
						//保留参数请求，在验证登录完毕后继续执行该请求
						longinTimeoutRequest(loginTimoutListener);
					}
				}
			}
		}  
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {  

		@Override  
		public void onErrorResponse(VolleyError error) {  
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}  
	};

	/**
	 * Set by the first successful login refresh; later successes are ignored, so an instance
	 * reruns at most once.
	 */
	boolean isRequest = false;

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String mThreadName, int threadFlag,
				boolean success) {
			if(success){
				if(!isRequest){
					isRequest = true;
					run();
				}
			}
		}
	};

}
