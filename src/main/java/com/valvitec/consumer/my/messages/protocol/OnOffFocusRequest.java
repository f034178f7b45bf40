/*
 * Posts the signed receive setting for attention notifications to the server as a JSON POST
 * through a Volley queue and reports the outcome through a RequestCallback. run() builds the body
 * from the bean, tags the request with the thread name and enqueues it. listener parses the reply
 * with Gson and calls onFinish on code 1; any other code goes to VolleyErrorDispatcher. An
 * undispatched code -11 starts a login-timeout request, and after a successful login
 * loginTimoutListener calls run() at most one more time.
 */
package com.valvitec.consumer.my.messages.protocol;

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
 * 关注通知开关请求channelid-----设备号  token_key-----需要从登录时得到 receive-----是否接收
 */
public class OnOffFocusRequest extends LoginAwareRequest {
	/**
	 * Callback, thread name and flag are passed unchanged to every start, finish and error report,
	 * so the caller can tell which request a report belongs to.
	 */
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;

	private OnOffFocusRequestBean tReqestB;
	private RequestQueue tQueue;
	/**
	 * Set just before the re-run after a login timeout, so a later successful login callback on
	 * this instance sends nothing; it is never reset.
	 */
	boolean isRequest = false;

	/**
	 * The bean itself is kept, not its parameters, so each run() reads the bean's fields as they
	 * are at that moment.
	 */
	public OnOffFocusRequest(RequestQueue queue, RequestCallback cb,
			OnOffFocusRequestBean requestBean, String threadName, int threadFlag) {
		this.mThreadName = new String(threadName);
		this.mThreadFlag = threadFlag;
		this.mCallback = cb;
		this.tReqestB = requestBean;
		this.tQueue = queue;

	}

	/**
	 * The start is reported before anything can fail, so the callback sees onStartRequest even
	 * when building the body throws and the catch reports an error.
	 */
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String jsonBody = tReqestB.getJsonBody(tReqestB
					.getParamsHashMap());
			// the parameters carry token_key, so only the URL is logged
			Logger.info("http://userapi.consumer.example/setattentionreceive");
			JsonObjectRequest request = new JsonObjectRequest(
					Request.Method.POST, "http://userapi.consumer.example/setattentionreceive",
					jsonBody, listener, errorListener) {

			};
			// The thread name becomes the Volley tag, so the queue's owner can cancel this request
			// by tag.
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// 20000 ms timeout, one retry and backoff multiplier 1. Volley adds timeout ×
			// multiplier after a failure, so the retry waits up to 40000 ms before errorListener
			// fires.
			request.setRetryPolicy(new DefaultRetryPolicy(
					20000, 1, 1f));
			tQueue.add(request);
		} catch (Exception e) {
			// Any exception while building or enqueuing is reported as code -10001 with a null
			// message, through the same dispatcher as server errors.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}
	}

	/**
	 * Volley calls this with the parsed JSON reply. The object is turned back into text and mapped
	 * onto OnOffFocusR by Gson.
	 */
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			Gson gson = new Gson();
			OnOffFocusR r = gson.fromJson(response.toString(),
					OnOffFocusR.class);
			// Code 1 is the only code treated as success.
			if (r.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, r);
			} else {
				// The dispatcher gets the first chance at every other code. Only when it returns
				// false is code -11 turned into a login-timeout request.
				if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, r.getCode(), r.getMsg())) {
					if (r.getCode() == -11) {// code==-11,需要重新登录
						longinTimeoutRequest(loginTimoutListener);
					}
				}
			}
		}
	};
	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Transport failures go straight to the dispatcher, and this path never starts a login
			// retry.
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName,
					mThreadFlag, error);
		}
	};

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String tag, int threadFlag,
				boolean status) {
			// Re-sends only if login finished with status true and no re-run has happened yet; a
			// false status sends nothing further.
			if (status && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}
