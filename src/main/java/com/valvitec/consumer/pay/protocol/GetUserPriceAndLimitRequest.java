/*
 * Asks the server for the current user's price and limits with a JSON POST built only from the
 * base parameters, and reports the result to a RequestCallback, tagged with a thread name and
 * flag. run() notifies the callback of the start and queues the Volley request. The listeners then
 * route success, server error codes and transport failures. A -11 code that VolleyErrorDispatcher
 * does not handle triggers a re-login, after which the login listener re-runs this request at most
 * once.
 */
package com.valvitec.consumer.pay.protocol;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

/**
 * 获取当前用户的价格与限额
 */
public class GetUserPriceAndLimitRequest extends LoginAwareRequest {
    /**
     * Lets the login listener re-run the query only once; nothing in this class sets it back to
     * false.
     */
    boolean isRequest = false;
    String mThreadName;
    int mThreadFlag;
    private ParamEncoder tReqestB;
    com.valvitec.shop.RequestCallback mCallback;
    private RequestQueue tQueue;

    /**
     * No request bean is passed in; a plain ParamEncoder is created here because the call needs
     * only the base parameters.
     */
    public GetUserPriceAndLimitRequest(RequestQueue queue, com.valvitec.shop.RequestCallback callback,
			String threadName, int threadFlag) {
		this.mThreadName = new String(threadName);
		this.mThreadFlag = threadFlag;
		this.mCallback = callback;
		this.tQueue = queue;
		tReqestB = new ParamEncoder();
	}
    
    /**
     * 执行线程
     */
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			// The base map gets no signature or extra keys here, unlike the beans of the other
			// requests; it is built twice, once for the body and once for the log.
			String params = tReqestB.getJsonBody(tReqestB
					.createBaseParamsHashMap());
			com.valvitec.log.Logger
					.info("https://userapi.shopdeals.example/getuserpriceandlimit?"
							+ tReqestB.getStringParam(tReqestB
									.createBaseParamsHashMap()));
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
					"https://userapi.shopdeals.example/getuserpriceandlimit", params, listener, errorListener) {
			};
			// Tagged with the thread name so the caller can cancel the query through the queue.
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// One retry: the first attempt times out after 20000 ms, and Volley lets the retry
			// wait 20000 + 20000 × 1.0 = 40000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
			tQueue.add(request);
		} catch (Exception e) {
			// A failure before the request is queued is reported as code -10001 with no message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

	/**
	 * 成功响应监听
	 */
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			Gson gson = new Gson();
			GetUserPriceAndLimitR result = gson.fromJson(response.toString(),
					GetUserPriceAndLimitR.class);

			// Code 1 hands the parsed price and limits to onFinish; other codes go to the
			// dispatcher, and a -11 it leaves unhandled starts a re-login.
			if (result.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, result);
			} else if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag,
					result.getCode(), result.getMsg())) {
				// -11: login timed out
				if (result.getCode() == -11) {
					// On completion the login flow calls loginTimoutListener, which decides
					// whether to run the query again.
					longinTimeoutRequest(loginTimoutListener);
				}
			}
		}
	};

	/**
	 * 失败响应监听
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Transport errors go straight to the dispatcher, without a re-login attempt.
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag,
				boolean success) {
			// Re-runs only after a successful login and only once; the rerun sends a fresh base
			// map and calls onStartRequest again.
			if (success && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}
