/*
 * Fetches the draw-count data with one signed POST and returns the parsed GameRedCountR through
 * the RequestCallback under the given name and flag. run() calls onStartRequest, builds the JSON
 * body from GameRedCountRequestBean and queues a Volley request tagged with the name. Reply code 1
 * goes to onFinish, and other codes go to VolleyErrorDispatcher. A -11 code the dispatcher leaves
 * unhandled starts a login refresh, whose successful result re-sends the request once.
 */
package com.valvitec.game.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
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
 * 抽取红包
 *
 */
public class GameRedCountRequest extends LoginAwareRequest {
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private GameRedCountRequestBean tReqestB;
	private RequestQueue tQueue;
	/**
	 * Set to true just before the re-send after login and never cleared, so this instance re-sends
	 * at most once.
	 */
	boolean isRequest = false;

	public GameRedCountRequest(RequestQueue mQueue, RequestCallback back,GameRedCountRequestBean reqBean, String threadFlag, int threadtype) {

		mThreadName = new String(threadFlag);
		this.mThreadFlag = threadtype;
		this.mCallback = back;
		this.tReqestB = reqBean;
		this.tQueue = mQueue;
	}

	Listener<JSONObject> listener = new Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			Gson mGson = new Gson();
			GameRedCountR mResponseB = mGson.fromJson(response.toString(), GameRedCountR.class);

			if (mResponseB.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, mResponseB);
			} else {
				boolean isDispatch = VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag,
						mResponseB.getCode(), mResponseB.getMsg());
				// The dispatcher's return value decides the path: true means it handled the code,
				// and false lets the -11 check run.
				if(!isDispatch){
					// -11: login has expired
					if (mResponseB.getCode() == -11) {
						longinTimeoutRequest(loginTimoutListener);
					}
				}
			}
		}
	};

	ErrorListener errorListener = new ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {

			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);

		}
	};
	
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		
		@Override
		public void onLoginTimeoutFinish(String tag, int flags, boolean isSuccess) {
			if(isSuccess) {
				if(!isRequest){
					isRequest = true;
					run();
				}
				
			}

		}
	};

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {

			// getParamsHashMap must run before getJsonBody, because the map carries the signature
			// the body needs.
			String commentRequestParam = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

			Logger.info("http://gameuserapi.example/gameopportunity" + "?"
					+ tReqestB.getStringParam(tReqestB.getParamsHashMap()));

			JsonObjectRequest mCommodityRequest = new JsonObjectRequest(Method.POST,
					"http://gameuserapi.example/gameopportunity", commentRequestParam, listener, errorListener) {

			};

			mCommodityRequest.setTag(mThreadName);
			mCommodityRequest.setShouldCache(false);
			// One retry after a 20000 ms timeout, with the same timeout on the retry because the
			// multiplier is 1.
			mCommodityRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1));
			tQueue.add(mCommodityRequest);

		} catch (Exception e) {
			// An exception from the bean or the queue becomes error code -10001 with a null
			// message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001,
					null);
		}
	}

}
