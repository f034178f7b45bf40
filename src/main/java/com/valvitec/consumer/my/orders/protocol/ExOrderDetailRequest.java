/*
 * Fetches one free-exchange order's details by user and order id through a Volley queue. run()
 * notifies onStartRequest, then posts the signed JSON body. The reply is parsed as a
 * FreeExchangeOrderBean: code 1 goes to onFinish, other codes go to VolleyErrorDispatcher, and a
 * -11 it does not take leads to a login-timeout check that can rerun the request once.
 */
package com.valvitec.consumer.my.orders.protocol;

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
import com.valvitec.consumer.my.orders.bean.FreeExchangeOrderBean;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class ExOrderDetailRequest extends LoginAwareRequest {

	private ExOrderDetailRequestBean tReqestB;
	private RequestQueue tQueue;

	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;

	public ExOrderDetailRequest(RequestQueue requestQueue,
                                RequestCallback callback,
                                ExOrderDetailRequestBean bean,
								String threadName, int threadFlag) {
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		tReqestB = bean;
		tQueue = requestQueue;
	}

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String json = tReqestB
					.getJsonBody(tReqestB.getParamsHashMap());
			// The parameter map is rebuilt here just for logging, which computes the signature a
			// second time.
			Logger.info("http://userapi.orders.example/getgiveorderdetail?"
					+ tReqestB.getStringParam(tReqestB.getParamsHashMap()));

			JsonObjectRequest request = new JsonObjectRequest(
					Request.Method.POST,
					"http://userapi.orders.example/getgiveorderdetail",
					json, listener, errorListener) {

			};
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// 20000 ms timeout and one retry; with multiplier 1 Volley gives the retry 40000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(
					20000, 1, 1f));
			tQueue.add(request);
		} catch (Exception e) {
			// A failure while building or queuing becomes code -10001 with a null message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// The bean itself carries the code and message that are checked next.
			FreeExchangeOrderBean tPR = new Gson().fromJson(response.toString(), FreeExchangeOrderBean.class);

			// 数据正常
			if (tPR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, tPR);
			} else if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, tPR.getCode(), tPR.getMsg())) {
				switch (tPR.getCode()) {
					case -11:
						// 登录超时
						longinTimeoutRequest(loginTimoutListener);
						break;
					default:
						break;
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
	 * Guards the login-timeout path so run() is reissued at most once per request object.
	 */
	boolean isRequest = false;
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean isCheck) {

			if (isCheck && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}
