/*
 * Posts a join-member request for a shop and reports the result to a RequestCallback. run() calls
 * onStartRequest, builds the signed body from JoinMemberRequestBean and adds a non-cached POST to
 * the queue. The listener maps the JSON reply to JoinMemberR: code 1 reaches onFinish, and other
 * codes are offered to VolleyErrorDispatcher. If the dispatcher declines code -11,
 * longinTimeoutRequest runs, and a successful login calls run() once more.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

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
* @用途  加入会员
*/

public class JoinMemberRequest extends LoginAwareRequest{
	private RequestQueue tQueue;
	private JoinMemberRequestBean tReqestB;
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	/**
	 * Guards the resend after login so repeated success callbacks cannot queue the request twice;
	 * it is never cleared.
	 */
	boolean isRequest = false;

	public JoinMemberRequest(RequestQueue tQueue, RequestCallback mCallback,
			JoinMemberRequestBean tReqestB, String mThreadName, int mThreadFlag) {
		this.mThreadName = new String(mThreadName);
		this.mThreadFlag = mThreadFlag;
		this.mCallback = mCallback;
		this.tReqestB = tReqestB;
		this.tQueue = tQueue;
		
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject json) {

			JoinMemberR joinMemberR = new Gson().fromJson(json.toString(), JoinMemberR.class);

			if (joinMemberR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, joinMemberR);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback,
						mThreadName, mThreadFlag, joinMemberR.getCode(),
						joinMemberR.getMsg())) {
					// Only an undispatched -11 triggers the login-timeout flow; other undispatched
					// codes end here with no callback.
					if (joinMemberR.getCode() == -11) {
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

	@Override
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String fUrl = "https://userapi.shopapp.example/addshopmember";
			
			String fTemp = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			// Only the URL is logged, not the parameters.
			Logger.info(fUrl);
			
			// 1: POST
			JsonObjectRequest fRequest = new JsonObjectRequest(
					Request.Method.POST,

					fUrl, fTemp,
					listener, errorListener) {
			};
			fRequest.setTag(mThreadName);
			fRequest.setShouldCache(false);
			// 20000 ms for the first attempt and one retry; the retry's timeout grows by 20000 ms
			// to 40000 ms.
			fRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
			tQueue.add(fRequest);
		} catch (Exception e) {
			// Failures before queueing are reported as code -10001 with no message, and nothing is
			// sent.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}

	}
	
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String sName, int nFlag, boolean bSucc) {
			// A failed login leaves the request unsent and makes no callback from here.
			if (bSucc) {
				if (!isRequest) {
					isRequest = true;
					run();
				}
			}
		}
	};

}
