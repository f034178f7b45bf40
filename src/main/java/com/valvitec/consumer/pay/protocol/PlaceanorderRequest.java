/*
 * Posts an order placement. run builds the signed JSON body from the bean, logs the request as a
 * query string, and queues a POST tagged with the thread name. Code 1 in the parsed reply goes to
 * onFinish. Other codes go to the dispatcher, and if it returns false on code -11, a re-login is
 * requested. A successful re-login re-runs the request at most once per instance.
 */
package com.valvitec.consumer.pay.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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
 * 提交订单
 */
public class PlaceanorderRequest extends LoginAwareRequest {
	/**
	 * Set on the first post-login re-run and never cleared, so a later login does not send the
	 * order again.
	 */
	boolean isRequest = false;
	private PlaceanorderRequestBean tReqestB;
	private RequestQueue tQueue;
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			PlaceanorderR result = new Gson().fromJson(response.toString(), PlaceanorderR.class);
			if (result.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, result);
			} else if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, result.getCode(),
					result.getMsg())) {
				if (result.getCode() == -11) {
					longinTimeoutRequest(loginTimoutListener);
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
		public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean success) {
			if (success && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};

	public PlaceanorderRequest(RequestQueue queue, RequestCallback callback, PlaceanorderRequestBean reqB, String threadname,
			int threadflag) {
		// Copying the name throws on null; the copy serves as both the queue tag and the callback
		// name.
		mThreadName = new String(threadname);
		mThreadFlag = threadflag;
		mCallback = callback;
		tReqestB = reqB;
		tQueue = queue;
	}

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			// getParamsHashMap is called twice, once for the body and once for the log, so the map
			// and signature are built twice.
			String requestbody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			String url = "http://userapi.example/placeanorder";
			Logger.info(url + "?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestbody,
					listener, errorListener) {
			};
			jsonObjectRequest.setTag(mThreadName);
			jsonObjectRequest.setShouldCache(false);
			// The timeout is 20 seconds and the retry count is zero, so the queue does not post a
			// timed-out order a second time.
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1.0f));
			tQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			// Failures while building or queueing surface as code -10001, after onStartRequest has
			// already fired.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}
}
