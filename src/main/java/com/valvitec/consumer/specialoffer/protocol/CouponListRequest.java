/*
 * Posts the shop coupon query built by CouponListRequestBean and reports through RequestCallback
 * under the thread name and flag. run() sends the request. The listener passes code 1 to onFinish
 * and hands other codes to VolleyErrorDispatcher; on a -11 it does not consume, it asks for a
 * fresh login. After a successful login the timeout listener calls run() again.
 */
package com.valvitec.consumer.specialoffer.protocol;

import android.content.Context;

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
 * 商家优惠券（团购券/秒杀券）列表
 */
public class CouponListRequest extends LoginAwareRequest {

	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private CouponListRequestBean tReqestB;
	private RequestQueue tQueue;
	/**
	 * Set on the first resend after re-login and never cleared, so each instance resends at most
	 * once.
	 */
	boolean isRequest = false;

	public CouponListRequest(Context context, RequestQueue queue, RequestCallback callback,
			CouponListRequestBean reqestB, String threadName, int threadFlag) {
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		tReqestB = reqestB;
		tQueue = queue;
	}

	@Override
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String url = "http://userapi.example/couponsofshop";
			// Logs the query as URL text; the map is built again for the body, and each build
			// recomputes the signature.
			Logger.info(url + "?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
					tReqestB.getJsonBody(tReqestB.getParamsHashMap()), listener, errorListener) {
			};
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// 15 s timeout with one retry; a backoff multiplier of 1 doubles the timeout, so the
			// retry waits up to 30 s.
			request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
			tQueue.add(request);
		} catch (Exception e) {
			// Any exception while building or queuing is reported with code -10001 and no message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			CouponListR r = new Gson().fromJson(response.toString(), CouponListR.class);
			if (r.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, r);
			} else if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, r.getCode(), r.getMsg())
					&& r.getCode() == -11) {
				longinTimeoutRequest(loginTimoutListener);
			}
		}
	};

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean isLoginSucc) {
			// 重新登录成功后重发一次
			if (isLoginSucc && !isRequest) {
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
