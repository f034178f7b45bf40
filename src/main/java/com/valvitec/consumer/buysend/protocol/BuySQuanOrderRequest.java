/*
 * Places a voucher purchase with one signed POST and hands the parsed BuySQuanOrderR to
 * RequestCallback under the caller's thread name and flag. run() signs the bean's params, tags the
 * Volley request with the thread name and queues it. Code 1 reaches onFinish and other codes go
 * through VolleyErrorDispatcher. A -11 it leaves unhandled triggers the login flow, after which
 * run() is replayed once. Build or queue exceptions surface as -10001.
 */
package com.valvitec.consumer.buysend.protocol;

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

/**
 * 购买抵价券（addgiveticketorder），返回BuySQuanOrderR
 */
public class BuySQuanOrderRequest extends LoginAwareRequest {

	private RequestQueue tQueue;
	private String url;
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;
	private BuySQuanOrderRequestBean tReqestB;

	/**	登录后是否已重新发起请求*/
	boolean isRequest = false;

	public BuySQuanOrderRequest(RequestQueue queue, RequestCallback call, BuySQuanOrderRequestBean request, String threadName, int flag) {
		// Throws if threadName is null.
		this.mThreadName = new String(threadName);
		this.mThreadFlag = flag;
		this.mCallback = call;
		this.tReqestB = request;
		this.tQueue = queue;
		this.url = "http://userapi.voucher.example/addgiveticketorder";
	}

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String jBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			// Builds and signs the params map a second time only for logging.
			Logger.info(url + "?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest tVolley = new JsonObjectRequest(Request.Method.POST, url, jBody, listener, errorListener) {};
			tVolley.setTag(mThreadName);
			tVolley.setShouldCache(false);
			// Zero retries: one attempt with a 20 000 ms timeout, so a slow reply surfaces as an
			// error instead of a second order post.
			tVolley.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1f));
			tQueue.add(tVolley);
		} catch (Exception e) {
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			BaseResponse res = new Gson().fromJson(response.toString(), BuySQuanOrderR.class);
			if (res.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, res);
			} else if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, res.getCode(), res.getMsg())) {
				//调出登录，然后再次请求
				if (res.getCode() == -11) {
					// Reached only for codes that dispatchError reported as not handled.
					longinTimeoutRequest(loginTimoutListener);
				}
			}
		}
	};

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String name, int flag, boolean isSuccess) {
			// isRequest is never reset, so at most one replay happens per instance even if login
			// succeeds again.
			if (isSuccess && !isRequest) {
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
