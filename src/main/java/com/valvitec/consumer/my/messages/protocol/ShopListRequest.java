/*
 * Fetches the user's shop list with a signed JSON POST through a Volley queue and reports it
 * through a RequestCallback as a ShopListR. run() builds the body from the bean, logs it, tags the
 * request with the thread name and enqueues it. Code 1 goes to onFinish; other codes go to
 * VolleyErrorDispatcher. An undispatched -11 starts a login-timeout request, after which
 * loginTimoutListener re-runs the request at most once.
 */
package com.valvitec.consumer.my.messages.protocol;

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
 * 获取我所有收藏了的店铺信息
 */
public class ShopListRequest extends LoginAwareRequest {
	/**
	 * These three values tag every start, finish and error report sent to the caller.
	 */
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;

	private ShopListRequestBean tReqestB;
	private RequestQueue tQueue;
	/**
	 * Guards the single re-run after a login timeout; it is never cleared, so a second login on
	 * this instance does not resend.
	 */
	boolean isRequest = false;

	/**
	 * Only references are stored, and the bean's fields are read each time run() builds the
	 * parameters.
	 */
	public ShopListRequest(RequestQueue queue, RequestCallback cb,
			ShopListRequestBean requestBean, String threadName, int threadFlag) {
		this.mThreadName = new String(threadName);
		this.mThreadFlag = threadFlag;
		this.mCallback = cb;
		this.tReqestB = requestBean;
		this.tQueue = queue;

	}

	public void run() {
		// Reported first, so even a failure while building the body is preceded by onStartRequest.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String jsonBody = tReqestB.getJsonBody(tReqestB
					.getParamsHashMap());
			// getParamsHashMap() runs a second time here for the log, so the signature is computed
			// twice from the same bean fields.
			Logger.info("http://userapi.consumer.example/getshopmessageshoplist"
					+ "?"
					+ tReqestB.getStringParam(tReqestB
					.getParamsHashMap()));
			JsonObjectRequest request = new JsonObjectRequest(
					Request.Method.POST, "http://userapi.consumer.example/getshopmessageshoplist",
					jsonBody, listener, errorListener) {

			};
			// Tagging with the thread name allows cancelling by tag on the queue.
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// One retry with multiplier 1: the first attempt times out at 20000 ms, and Volley
			// doubles the timeout to 40000 ms for the retry.
			request.setRetryPolicy(new DefaultRetryPolicy(
					20000, 1, 1f));
			tQueue.add(request);
		} catch (Exception e) {
			// Exceptions while building or enqueuing become code -10001 with no message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			Gson gson = new Gson();
			// The JSON object is re-serialized and mapped by Gson onto ShopListR.
			ShopListR r = gson.fromJson(response.toString(), ShopListR.class);
			if (r.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, r);
			} else {
				// The login-timeout path is taken only for code -11, and only when the dispatcher
				// returns false.
				if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, r.getCode(), r.getMsg())) {
					if (r.getCode() == -11) {// code==-11,需要重新登录
						longinTimeoutRequest(loginTimoutListener);
					}
				}
			}
		}
	};
	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Network and timeout errors are dispatched directly, with no login retry.
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName,
					mThreadFlag, error);
		}
	};

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String tag, int threadFlag,
				boolean status) {
			// Runs again only on a successful login and only once per instance.
			if (status && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}
