/*
 * Sends one get-cart-count POST through Volley; CartNumManager passes itself as the callback. run
 * reports the start, builds the signed body from GetCartNumRequestBean and queues it. Code 1
 * responses reach onFinish as GetCartNumRequestR, while other codes and network failures go to
 * VolleyErrorDispatcher.
 */
package com.valvitec.consumer.shoppingcart.protocol;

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

import org.json.JSONObject;

/**
 * 购物车-获取购物车数量请求
 * 传参主要有如下：
 *     userid 用户id(手机号)
 */
public class GetCartNumRequest extends LoginAwareRequest{
	String mThreadName;

	int mThreadFlag;
	
	RequestCallback mCallback;
	
	private GetCartNumRequestBean tReqestB;
	
	private RequestQueue tQueue;
	
	public GetCartNumRequest(RequestQueue requestQueue,
			RequestCallback cb, GetCartNumRequestBean bean,	String threadName, int flag) {
		super();
		mThreadName=new String(threadName);
		mThreadFlag=flag;
		mCallback=cb;
		tReqestB=bean;
		tQueue=requestQueue;
		
	}

	Response.Listener<JSONObject> listener=new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			Gson gson=new Gson();
			GetCartNumRequestR getCartNumRequestR=gson.fromJson(response.toString(), GetCartNumRequestR.class);
			if (getCartNumRequestR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, getCartNumRequestR);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback,
						mThreadName, mThreadFlag, getCartNumRequestR.getCode(),
						getCartNumRequestR.getMsg())) {
					if (getCartNumRequestR.getCode()==-11) {
						// Passing null means no listener hears when the login-timeout flow ends,
						// and this class has no rerun path.
						longinTimeoutRequest(null);
					}
				}
			}
		}
	};
	
	Response.ErrorListener errorListener=new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback,
					mThreadName, mThreadFlag, error);
			
		}
		
	};

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		
		
		try {
			String url="https://userapi.mall.example/getcartnum";
			
			// getParamsHashMap signs the params; it is called again for the log line below.
			String stringParam = tReqestB.getJsonBody(tReqestB
					.getParamsHashMap());
			
			Logger.info("https://userapi.mall.example/getcartnum?" + tReqestB.getStringParam(tReqestB
					.getParamsHashMap()));
			// 1: POST
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
					url, stringParam, listener, errorListener) {
			};
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// 10 second timeout and one retry; with a multiplier of 1.0, the retry waits 20
			// seconds.
			request.setRetryPolicy(new DefaultRetryPolicy(10*1000,
					1, 1.0f));
			tQueue.add(request);
		} catch (Exception e) {
			// Exceptions while building or queueing are reported with code -10001 and no message.
			VolleyErrorDispatcher.dispatchError(mCallback,
			mThreadName, mThreadFlag, -10001, null);
		}
		
	}

}
