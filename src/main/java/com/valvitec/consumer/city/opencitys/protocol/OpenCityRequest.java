/*
 * Fetches the open-city list with one Volley POST and reports back through a RequestCallback
 * tagged with the given thread name and flag. run() signals the start, builds the JSON body from
 * the bean and queues the request. The listeners below turn the reply into an OpenCityR or
 * dispatch an error. Code 1 means success, and an undispatched -11 starts the login-timeout flow,
 * which re-runs the request once.
 */
package com.valvitec.consumer.city.opencitys.protocol;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class OpenCityRequest extends LoginAwareRequest {

	/**
	 * Guards the login-timeout retry: it is set on the first successful re-login, so run() repeats
	 * only once per instance.
	 */
	boolean isRequest = false;
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private RequestQueue tQueue;
	private OpenCityRequestBean tReqestB;

	public OpenCityRequest(RequestQueue pQueue, RequestCallback pCallback, OpenCityRequestBean requestBean, String pThreadName,
			int pThreadFlag) {

		super();

		// pThreadName must not be null, since the String copy constructor throws on null.
		this.mThreadName = new String(pThreadName);
		this.mThreadFlag = pThreadFlag;
		this.mCallback = pCallback;
		this.tReqestB = requestBean;
		this.tQueue = pQueue;
	}

	public void run() {

		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {

			String jsonBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			Logger.info("http://userapi.opencity.example/getopencities?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));

			JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.POST, "http://userapi.opencity.example/getopencities", jsonBody, listener, errorListener) {
			};

			mRequest.setTag(this.mThreadName);
			mRequest.setShouldCache(false);
			// The first timeout is 20 seconds and there is one retry; with multiplier 1.0 Volley
			// doubles the timeout, so the retry waits 40 seconds.
			mRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
			tQueue.add(mRequest);

		} catch (final Exception bException) {

			// Any failure while building the body or queuing is reported as code -10001 with no
			// message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			OpenCityR openCityR = new Gson().fromJson(response.toString(), OpenCityR.class);
			if (openCityR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, openCityR);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, openCityR.getCode(),
						openCityR.getMsg())) {
					if (openCityR.getCode() == -11) {
						longinTimeoutRequest(loginTimoutListener);
					}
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

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String tag, int code, boolean success) {
			if (success && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}
