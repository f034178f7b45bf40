/*
 * Posts the identity check that triggers an SMS code while binding a card, and reports through a
 * RequestCallback. run calls onStartRequest, builds the body from the bean's signed map and queues
 * a Volley POST. Replies are parsed into RetInfoR, so on code 1 onFinish receives retinfo and
 * smsCode. Other codes go to the error dispatcher, and a -11 it returns false for starts the
 * inherited re-login flow, which resends once.
 */
package com.valvitec.consumer.wallet.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;
import com.valvitec.log.Logger;
import com.valvitec.consumer.wallet.bean.RetInfoR;

import org.json.JSONObject;

/**
 * 绑卡身份验证，下发短信验证码
 */
public class WalletIndauthRequest extends LoginAwareRequest {
	/**
	 * The tag and flag are echoed to each callback, and the name also serves as the Volley tag for
	 * cancelling.
	 */
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private RequestQueue tQueue;
	private WalletIndauthRequestBean tReqestB;
	/**
	 * Set on the first rerun after re-login and never cleared, so the request is resent
	 * automatically at most once.
	 */
	boolean isRequest = false;

	public WalletIndauthRequest(RequestQueue queue, RequestCallback callback, WalletIndauthRequestBean bean, String threadName, int threadFlag) {
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		tReqestB = bean;
		tQueue = queue;
	}

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String json = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			String url = "https://userapi.payments.example/indauth";
			Logger.info(url);
			JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, json, listener, errorListener) {
			};
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// A 20 s timeout with one retry means a timed-out call may be sent a second time.
			request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
			tQueue.add(request);
		} catch (Exception e) {
			// An exception while preparing the request is reported as code -10001 and nothing is
			// queued.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			RetInfoR resp = new Gson().fromJson(response.toString(), RetInfoR.class);
			if (resp.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, resp);
			} else if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, resp.getCode(), resp.getMsg())
					&& resp.getCode() == -11) {
				//token过期需重新登陆操作
				longinTimeoutRequest(loginTimoutListener);
			}
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean success) {
			if (success && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}
