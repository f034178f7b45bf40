/*
 * Submits a shop order as a signed JSON POST through a shared Volley queue and reports the outcome
 * to a RequestCallback, tagged with a thread name and flag. run() announces the start, builds the
 * body from an AddorderWhitedoBean and queues the request. The success listener logs and parses
 * the reply into an AddorderWhitedoR, then finishes on code 1 or routes other codes to
 * VolleyErrorDispatcher. An unhandled -11 code starts a re-login, and the login listener re-sends
 * the order once after it succeeds.
 */
package com.valvitec.consumer.pay.protocol;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

/**
 * 提交全店白拿订单信息
 */
public class AddorderWhitedoRequst extends LoginAwareRequest {
	
    /**
     * Guards the re-send after re-login so the order is submitted again at most once per instance;
     * nothing here clears it.
     */
    boolean isRequest = false;
	String mThreadName;
	int mThreadFlag;
    private AddorderWhitedoBean tReqestB;
    com.valvitec.shop.RequestCallback mCallback;
    private RequestQueue tQueue;

    public AddorderWhitedoRequst(RequestQueue queue, com.valvitec.shop.RequestCallback callback,
    		AddorderWhitedoBean  requestB, String threadName,
			int threadFlag) {
		this.mThreadName = new String(threadName);
		this.mThreadFlag = threadFlag;
		this.mCallback = callback;
		this.tReqestB = requestB;
		this.tQueue = queue;
	}

    /**
     * 执行线程
     */
	public void run() {
		// Called first, so the callback always sees a start before either a finish or an error
		// from this run.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			// The bean's fields are read now, so they must be filled before run(); the log below
			// builds a second map from the same bean.
			String params = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			com.valvitec.log.Logger
					.info("https://userapi.shopdeals.example/addordershopwhitedo?"
							+ tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest request = new JsonObjectRequest(
					Request.Method.POST, "https://userapi.shopdeals.example/addordershopwhitedo", params,
					listener, errorListener) {
			};
			// The thread name doubles as the queue tag, which lets the caller cancel this
			// submission by name.
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// One retry with a 20000 ms first timeout; with multiplier 1.0 Volley doubles the
			// timeout for the retry, giving 40000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(
            20000, 1,
					1.0f));
			tQueue.add(request);
		} catch (Exception e) {
			// Failures while building or queuing reach the callback as code -10001 with a null
			// message instead of escaping from run().
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag,
					-10001, null);
		}
	}

	/**
	 * 成功响应监听
	 */
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			Gson gson = new Gson();
			// The raw reply is logged before parsing, so it is recorded even when its code is not
			// 1.
			com.valvitec.log.Logger.info("==>全店白拿下单==>" + response.toString());
			AddorderWhitedoR result = gson.fromJson(response.toString(),
					AddorderWhitedoR.class);

			// Code 1 passes the parsed order to onFinish; otherwise the dispatcher gets the code
			// and message, and only a -11 it leaves unhandled leads to a re-login.
			if (result.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, result);
			} else if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag,
					result.getCode(), result.getMsg())) {
				// -11: login timed out
				if (result.getCode() == -11) {
					// The re-login result arrives in loginTimoutListener, which decides whether to
					// submit again.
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
			// Network and HTTP failures are passed to the dispatcher as they are, with no re-login
			// attempt.
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag,
				boolean success) {
			// Only a successful login re-sends, and only the first time; a re-send repeats
			// onStartRequest with the same name and flag.
			if (success && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}
