/*
 * Sends one POST that updates the user's nickname from a GameUpdateNameRequestBean and reports the
 * outcome through a RequestCallback, tagged with the thread name and flag given at construction.
 * run() signals start, turns the bean's signed parameters into a JSON body and queues a Volley
 * request. The response listener parses the body into GameUpdateNameR and either hands it to
 * onFinish or routes the code to VolleyErrorDispatcher. A -11 code that the dispatcher leaves
 * unhandled starts the inherited login-timeout flow. Its listener calls run() again after a
 * successful login, at most once per instance because isRequest is never reset.
 */
package com.valvitec.game.protocol;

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

import org.json.JSONObject;

public class GameUpdateNameRequest extends LoginAwareRequest {

	private RequestQueue mQueue;
	/**
	 * Tag passed to every callback and set on the Volley request; the constructor copies it into a
	 * new String.
	 */
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	/**
	 * Defaults to false; set on the first successful re-login so that later re-logins do not
	 * resend.
	 */
	boolean isRequest;
	private GameUpdateNameRequestBean bean;
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			Gson gson = new Gson();
			GameUpdateNameR homeR = gson.fromJson(response.toString(),
					GameUpdateNameR.class);
			// A code of 1 is the only success case; every other code, including a missing one,
			// goes down the error path.
			if (homeR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, homeR);
			} else {
				// The re-login branch runs only when the dispatcher returns false and the code is
				// exactly -11.
				if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, homeR.getCode(), homeR.getMsg())) {
					// session timed out: log in again, then retry
					if (homeR.getCode() == -11) {
						longinTimeoutRequest(loginTimoutListener);
					}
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
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String mThreadName, int mThreadFlag,
				boolean isLoginSuccess) {
			if (isLoginSuccess) {
				if (!isRequest) {
					isRequest = true;
					run();
				}
			}

		}
	};

	public GameUpdateNameRequest(RequestQueue mQueue,
			RequestCallback mCallback, GameUpdateNameRequestBean bean,
			String mThreadName, int mThreadFlag) {
		super();
		this.mThreadName = new String(mThreadName);
		this.mThreadFlag = mThreadFlag;
		this.mCallback = mCallback;
		this.bean = bean;
		this.mQueue = mQueue;
	}

	public void run() {
		// The start callback fires before anything can throw, so a caller sees a start even when
		// building the body fails.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			// getParamsHashMap is called here and again for the log line, so the map is built
			// twice per run.
			String paramJson = bean.getJsonBody(bean.getParamsHashMap());

			Logger.info("http://userapi.service.example/updateusernickname?"
					+ bean.getStringParam(bean.getParamsHashMap()));
			JsonObjectRequest jr = new JsonObjectRequest(
					com.android.volley.Request.Method.POST,
					"http://userapi.service.example/updateusernickname", paramJson,
					listener, errorListener);

			// The thread-name tag lets a caller cancel this request through the queue by tag.
			jr.setTag(mThreadName);
			jr.setShouldCache(false);
			// Each attempt waits 20000 ms at first, with Volley's default retry count and backoff
			// multiplier.
			jr.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000,
					com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			mQueue.add(jr);

		} catch (Exception e) {
			// An exception while building or queueing becomes code -10001 with a null message, and
			// no Volley listener runs.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);

		}

	}
}
