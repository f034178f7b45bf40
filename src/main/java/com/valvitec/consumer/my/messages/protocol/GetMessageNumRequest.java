/*
 * Asks the server for unread-message counts for one user and returns them as GetMessageNumR
 * through the RequestCallback. run() signs and posts the bean's parameters with Volley. The
 * success listener separates code 1 from other codes, and the error listener forwards transport
 * failures. A -11 code left unhandled by VolleyErrorDispatcher starts a login, and the login
 * listener runs the request again at most once per instance.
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

public class GetMessageNumRequest extends LoginAwareRequest {
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private RequestQueue tQueue;
	private GetMessageNumRequestBean tReqestB;

	// retry only once after a successful re-login
	boolean isRequest = false;

	public GetMessageNumRequest(RequestQueue queue, RequestCallback callback,
			GetMessageNumRequestBean requestB, String name, int flag) {
		mThreadName = new String(name);
		this.mThreadFlag = flag;
		this.mCallback = callback;
		this.tReqestB = requestB;
		tQueue = queue;
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			GetMessageNumR resp = new Gson().fromJson(response.toString(),
					GetMessageNumR.class);
			if (resp.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, resp);
			} else {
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
		// onStartRequest fires on every run, including the re-run after login, so callers may see
		// it twice for one instance.
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {
			String strParam;
			// 先获取json
			String json = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

			// getParamsHashMap builds and signs a new map on each call; this second map is only
			// used to format the logged line, and the posted body comes from the first.
			strParam = tReqestB.getStringParam(tReqestB.getParamsHashMap());
			String url = "https://userapi.consumer.example/recordreadnumber";
			Logger.info(url + "?" + strParam);

			JsonObjectRequest requ = new JsonObjectRequest(Method.POST, url, json,
					listener, errorListener) {
			};

			requ.setTag(mThreadName);
			requ.setShouldCache(false);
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
			// The isRequest flag limits re-runs to one per instance; a failed login or any later
			// login result does not call run().
			if (isLogin) {
				if (!isRequest) {
					isRequest = true;
					run();
				}
			}
		}
	};
}
