/*
 * Sends a signed POST to the ticket URL endpoint through a Volley queue and passes the parsed
 * TicketR to the callback. run() reports the start, builds the JSON body from the bean's signed
 * parameters and enqueues the request. The listener calls onFinish for code 1 and otherwise
 * dispatches an error. A -11 code that the dispatcher leaves unhandled starts a login refresh, and
 * a successful refresh calls run() again at most once per instance.
 */
package com.valvitec.consumer.moreinteresting.ticket.protocol;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class TicketRequest extends LoginAwareRequest {

	private final static String URL = "http://userapi.example/getthirdticketurl";

	private RequestQueue tQueue;
	private TicketRequestBean tReqestB;

	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	
	public TicketRequest(RequestQueue queue, RequestCallback requestCallback, TicketRequestBean reqBean, String threadName, int threadFlag) {
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = requestCallback;
		tReqestB = reqBean;
		tQueue = queue;
	}

	@Override
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			// Any exception while building the body or the request lands in the catch below and is
			// reported as -10001, with nothing enqueued.
			String jsonBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			// POST request
			JsonObjectRequest request = new JsonObjectRequest(
					Request.Method.POST,
					URL,
					jsonBody,
					listener,
					errorListener) {
			};

			// Tagging with the thread name lets the queue's cancelAll(tag) drop this request.
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// The timeout is 5000 ms with one retry, and the 1.0 backoff multiplier keeps the
			// retry's timeout at 5000 ms too.
			request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
			tQueue.add(request);
		} catch (Exception e) {
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

	/**
	 * Set on the first successful login refresh and never cleared, so a later -11 only dispatches
	 * the error.
	 */
	boolean isRequest = false;
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			TicketR apiResp = new Gson().fromJson(response.toString(), TicketR.class);
			if(apiResp.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, apiResp);
			} else {
				// The login refresh starts only when dispatchError returns false and the code is
				// exactly -11.
				if(!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, apiResp.getCode(), apiResp.getMsg()) && apiResp.getCode() == -11) {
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
		public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean isSucScs) {
			if(isSucScs && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}
