/*
 * Posts a signed product search to the searchproducts endpoint through a Volley queue and reports
 * each stage to a RequestCallback under a fixed name and flag. run first signals the start, then
 * builds the JSON body from LikeListRequestBean and queues a POST. On a reply, listener parses it
 * into LikeListR with Gson and passes it to onFinish when the code is 1; any other code goes to
 * VolleyErrorDispatcher. A -11 code that the dispatcher leaves unhandled starts a relogin, whose
 * listener may call run one more time. Transport errors reach errorListener.
 */
package com.valvitec.consumer.shopping.protocol;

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

public class LikeListRequest extends LoginAwareRequest {

	private LikeListRequestBean tReqestB;
	private RequestQueue tQueue;
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;


	public LikeListRequest(RequestQueue requestQueue,
			RequestCallback callback, LikeListRequestBean bean,
			String threadName, int threadFlag) {
		// The name is used as the Volley tag, so cancelAll with this name drops the request, and
		// it is passed back in every callback.
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		tReqestB = bean;
		tQueue = requestQueue;
	}


	@Override
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {
			String url = "https://userapi.storefront.example/searchproducts";

			String params = tReqestB.getJsonBody(tReqestB
					.getParamsHashMap());
			Logger.info(url + "?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest request = new JsonObjectRequest(
					Method.POST, url, params, listener,
					errorListener) {
			};
			request.setTag(mThreadName);
			request.setShouldCache(true);
			// Gives a 15000 ms timeout and one retry; Volley adds timeout × 1.0 before retrying,
			// so the retry waits 15000 + 15000 = 30000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(
					15000, 1, 1.0f));
			tQueue.add(request);
		} catch (Exception e) {
			// Any exception while building the body or queuing is reported as code -10001 with a
			// null message instead of leaving run.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}
	}


	/**
	 * Field initializers run before the constructor body, so listener, loginTimoutListener and
	 * errorListener already exist when run is first called.
	 */
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {

			Gson gson = new Gson();
			LikeListR result = gson
					.fromJson(response.toString(), LikeListR.class);

			// Only code 1 counts as success; the dispatcher sees every other code first, and -11
			// is handled here only when it returns false.
			if (result.getCode() == 1) {

				mCallback.onFinish(mThreadName, mThreadFlag, result);
			} else  if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, result.getCode(),  result.getMsg())) {

				// -11: login timed out, log in again and retry once
				if (result.getCode() == -11) {
					longinTimeoutRequest(loginTimoutListener);
				}
			}

		}
	};

	/**
	 * Set on the first successful relogin and never cleared, so one instance reruns at most once
	 * even if -11 comes back again.
	 */
	boolean isRequest = false;
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String name, int flag, boolean isSucess) {
			// A failed relogin, or any relogin after the first rerun, does nothing; the rerun
			// signals onStartRequest a second time.
			if (isSucess && !isRequest) {
				isRequest = true;
				LikeListRequest.this.run();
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

}
