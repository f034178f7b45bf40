/*
 * Requests the user's summary counts and returns them as MyTotalNumR through the RequestCallback.
 * run() turns the bean into a signed JSON body and queues one Volley POST. Success (code 1) goes
 * to onFinish, other server codes go to VolleyErrorDispatcher, and transport failures go to
 * dispatchVolleyError. When the dispatcher leaves a -11 unhandled, a login is started and, if it
 * succeeds, the same instance sends the request again one time only.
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

public class MyTotalNumRequest extends LoginAwareRequest {
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private RequestQueue tQueue;
	private MyTotalNumRequestBean tReqestB;

	// retry only once after a successful re-login
	boolean isRequest = false;

	public MyTotalNumRequest(RequestQueue queue, RequestCallback callback,
                             MyTotalNumRequestBean requestB, String name, int flag) {
		mThreadName = new String(name);
		this.mThreadFlag = flag;
		this.mCallback = callback;
		this.tReqestB = requestB;
		tQueue = queue;
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			MyTotalNumR resp = new Gson().fromJson(response.toString(),
					MyTotalNumR.class);
			if (resp.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, resp);
			} else {
				boolean isDispatch = VolleyErrorDispatcher.dispatchError(
						mCallback, mThreadName, mThreadFlag, resp.getCode(),
						resp.getMsg());
				// -11: login timed out, log in again and retry
				if (!isDispatch && resp.getCode() == -11) {
					// The login listener is passed in, so the retry is driven by
					// onLoginTimeoutFinish below rather than by this listener.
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

		// Any exception while building or queueing the request, such as one thrown from the bean,
		// ends in the -10001 dispatch below instead of reaching the caller.
		try {
			String strParam;
			// 先获取json
			String json = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

			strParam = tReqestB.getStringParam(tReqestB.getParamsHashMap());
			String url = "https://userapi.consumer.example/getmytotalnum";
			Logger.info(url + "?" + strParam);

			JsonObjectRequest requ = new JsonObjectRequest(Method.POST, url, json,
					listener, errorListener) {
			};

			requ.setTag(mThreadName);
			requ.setShouldCache(false);
			// This is the same policy as the other requests: a 20 s first attempt and one retry at
			// 40 s, because a multiplier of 1.0 doubles the timeout.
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
