/*
 * Posts the attention-shop query parameters to the server and reports the parsed AttentionShopsR
 * through the RequestCallback. run() builds a signed JSON body from the bean and queues a Volley
 * request. The response listener calls onFinish on code 1 and hands any other code to
 * VolleyErrorDispatcher, while network failures go through the error listener. When the server
 * answers -11 and the dispatcher does not take it, a login is started, and its listener re-runs
 * run() once.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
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

public class FocusShopRequest extends LoginAwareRequest {
	/**
	 * Name and flag are passed back on every callback so the caller can tell requests apart; the
	 * constructor copies name with new String, which throws on a null name.
	 */
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private RequestQueue tQueue;
	private FocusShopRequestBean tReqestB;

	// retry only once after a successful re-login
	boolean isRequest = false;

	public FocusShopRequest(RequestQueue queue, RequestCallback callback,
			FocusShopRequestBean requestB, String name, int flag) {
		mThreadName = new String(name);
		this.mThreadFlag = flag;
		this.mCallback = callback;
		this.tReqestB = requestB;
		tQueue = queue;
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			Logger.info("onResponse==========" + response);
			AttentionShopsR resp = new Gson().fromJson(response.toString(),
					AttentionShopsR.class);
			if (resp.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, resp);
			} else {
				// dispatchError returns whether it handled the code; only an unhandled -11 leads
				// to a login retry, and every other code ends here.
				boolean isDispatch = VolleyErrorDispatcher.dispatchError(
						mCallback, mThreadName, mThreadFlag, resp.getCode(),
						resp.getMsg());
				// -11: login timed out, log in again and retry
				if (!isDispatch && resp.getCode() == -11) {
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

	@Override
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {
			String strParam;
			// 先获取json
			String json = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

			strParam = tReqestB.getStringParam(tReqestB.getParamsHashMap());
			String url = "https://userapi.consumer.example/getattentionshop";
			Logger.info(url + "?" + strParam);

			JsonObjectRequest requ = new JsonObjectRequest(Method.POST, url, json,
					listener, errorListener) {
			};

			// The tag lets callers cancel this request with the queue's cancelAll(tag); caching is
			// off so each run reaches the server.
			requ.setTag(mThreadName);
			requ.setShouldCache(false);
			// The timeout starts at 20000 ms with one retry; Volley grows the timeout by the
			// timeout times the multiplier, so the retry waits 40000 ms.
			requ.setRetryPolicy(new DefaultRetryPolicy(
					20000,
					1,
					1.0F));
			tQueue.add(requ);
		} catch (Exception ex) {
			// -10001: the request could not be built
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);

		}
	}

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String name, int flag, boolean isLogin) {
			if (isLogin) {
				if (!isRequest) {
					isRequest = true;
					run();
				}
			}
		}
	};
}
