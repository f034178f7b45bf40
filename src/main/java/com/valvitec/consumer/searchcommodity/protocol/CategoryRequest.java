/*
 * Fetches categories by POSTing the signed parameters of a CategoryRequestBean through a Volley
 * queue and reporting each outcome to a RequestCallback. run() builds and queues the request. The
 * success listener parses the reply into CategoryR and either finishes or dispatches the error
 * code. On code -11 it starts the inherited login-timeout flow. When that flow reports a
 * successful login, run() is invoked again, and mIsCallInterface allows this only once per
 * instance.
 */
package com.valvitec.consumer.searchcommodity.protocol;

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
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

/**
 * 获取分类
 * 
 */
public class CategoryRequest extends LoginAwareRequest{

	private RequestQueue tQueue;
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private CategoryRequestBean cRBean;
	/**
	 * threadName doubles as the identifier passed back to the callback and as the Volley tag, so
	 * the queue can cancel this request by that name.
	 */
	public CategoryRequest(String threadName,int threadFlag,RequestCallback callback,CategoryRequestBean requestB,RequestQueue Queue){
		mThreadName = threadName;
		mThreadFlag = threadFlag;
		mCallback = callback;
		cRBean = requestB;
		tQueue = Queue;
	}
	
	@Override
	public void run() {
		// The start event fires before the body is built, so a caller sees it even when building
		// fails and the -10001 error follows.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String bodyString = cRBean
					.getJsonBody(cRBean.getParamsHashMap());
			Logger.info("http://userapi.shopapp.example/getwzcategories?"
					+ cRBean
							.getStringParam(cRBean.getParamsHashMap()));
			JsonObjectRequest jsonRequest = new JsonObjectRequest(
					Request.Method.POST, "http://userapi.shopapp.example/getwzcategories",
					bodyString, listener, errorListener);
			jsonRequest.setTag(mThreadName);
			jsonRequest.setShouldCache(false);
			// The timeout is 20000 ms with one retry, and the 1.0 multiplier keeps the retry at 20
			// s too, so roughly 40 s can pass before the error listener runs.
			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
					20000, 1,
					1.0f));
			tQueue.add(jsonRequest);
		} catch (Exception e) {
			// Any exception while building parameters or the request is turned into code -10001
			// with no message rather than escaping run().
			VolleyErrorDispatcher.dispatchError(mCallback,
					mThreadName, mThreadFlag,
					-10001, null);
		}

	}
	/**
	 * Stays 0 until the first re-send after login, then becomes 1 and blocks any further automatic
	 * re-send.
	 */
	int mIsCallInterface;
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			CategoryR tmpResponse = new Gson().fromJson(
					response.toString(), CategoryR.class);
			// Only code 1 counts as success; every other code goes to the dispatcher first.
			if (tmpResponse.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag,
						tmpResponse);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback,
						mThreadName, mThreadFlag,
						tmpResponse.getCode(), tmpResponse.getMsg())) {

                    // -11: login timed out
                    if(tmpResponse.getCode() == -11){
                        // This path runs only when the dispatcher did not take the code and the
                        // code is -11.
                        longinTimeoutRequest(callback);
                    }
				}

			}
            return;

		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback,
					mThreadName, mThreadFlag, error);
		}
	};

	LoginTimeoutListener callback = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String threadName,
                                         int threadFlag, boolean loginSuccess) {
			if (loginSuccess) {
				if(mIsCallInterface==0){
                    mIsCallInterface = 1;
                    run();
                }
			}
		}
	};
}
