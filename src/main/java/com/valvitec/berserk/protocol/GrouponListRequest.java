/*
 * Posts one signed list query as JSON through the given Volley queue and reports to the
 * RequestCallback under the thread name and flag. The server's JSON becomes a GrouponListR. Code 1
 * goes to onFinish, and every other code goes to VolleyErrorDispatcher. When that is not handled
 * and the code is -11, a login refresh starts, and its listener runs the query once more.
 * isRequest is the state shared between run() and that listener, and it allows at most one such
 * re-run.
 */
package com.valvitec.berserk.protocol;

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
 * 查询团购列表
 */
public class GrouponListRequest extends LoginAwareRequest{

	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private GrouponListRequestBean tReqestB;
	private RequestQueue tQueue;

	public GrouponListRequest(RequestQueue volleyQueue,
			RequestCallback callback, GrouponListRequestBean b,
			String threadName,  int threadFlag) {
		// The copy is also used as the Volley tag below.
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		tReqestB = b;
		tQueue = volleyQueue;
	}

	/**
	 * Becomes true on the first re-run after a login and stays true, which blocks any further
	 * re-run from this object.
	 */
	boolean isRequest=false;
	
	@Override
	public void run() {
		// A re-run after a login calls onStartRequest a second time.
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {
			// POST PATH
			String REQUEST_PATH = "https://api.shop.example/fqsearch";
			// FORM
			final String form = tReqestB
					.getJsonBody(tReqestB
							.getParamsHashMap());
			// The parameters, and with them the signature, are built a second time just for this
			// log line.
			Logger.info(REQUEST_PATH + "?"
					+ tReqestB
							.getStringParam(tReqestB
									.getParamsHashMap()));

			JsonObjectRequest stringRequest = new JsonObjectRequest(
					Request.Method.POST, REQUEST_PATH,form, listener,
					errorListener) {
			

			};

			stringRequest.setTag(mThreadName);
			stringRequest.setShouldCache(false);
			// A 15000 ms timeout with one retry gives two attempts before errorListener fires.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					15000, 1, 1.0f));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			// A failure while building the form or queuing the request becomes code -10001 with a
			// null message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}

	}
	
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			GrouponListR rsp = new Gson().fromJson(response.toString(),GrouponListR.class);
			if (rsp.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, rsp);
			} else {
				// The -11 login path is taken only when dispatchError returns false.
				if (!VolleyErrorDispatcher.dispatchError(mCallback,
						mThreadName, mThreadFlag, rsp.getCode(),
						rsp.getMsg())) {
					if (rsp.getCode() == -11) {
						longinTimeoutRequest(loginTimoutListener);
					}
				}
			}

		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback,
					mThreadName, mThreadFlag, error);
		}

	};
	
	
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String callbackID, int requestCode,
				boolean isSuccess) {
			// Only the first successful login re-runs the query, and a failed one does nothing
			// here.
			if (isSuccess && !isRequest) {
				isRequest=true;
				run();
			}

		}
	};
		


}
