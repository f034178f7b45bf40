/*
 * Fetches every category with a signed JSON POST queued on Volley, with no request-specific
 * parameters. A Gson-parsed ShopCategoryR goes to RequestCallback on code 1, and other codes go
 * through VolleyErrorDispatcher. For -11, when the dispatcher returns false, the base class
 * refreshes the login, and the timeout listener re-runs the request once if that refresh succeeds.
 */
package com.valvitec.consumer.shopcategory.protocol;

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

public class ShopCategoryRequest extends LoginAwareRequest{

	
	/**
	 * Identifies this request in every callback and tags the Volley request.
	 */
	String m_ThreadName;
	int m_ThreadFlag;
	RequestCallback m_Callback;
	private ShopCategoryRequestBean tReqestB;
	private RequestQueue tQueue;
	
	public ShopCategoryRequest(RequestQueue tQueue, RequestCallback m_Callback,
			ShopCategoryRequestBean bean, String threadName, int threadFlag) {
		m_ThreadName = new String(threadName);
		m_ThreadFlag = threadFlag;
		this.m_Callback = m_Callback;
		this.tReqestB = bean;
		this.tQueue = tQueue;
	}
	 
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject jResp) {
			ShopCategoryR r = new Gson().fromJson(jResp.toString(), ShopCategoryR.class);
			// Treats only code 1 as success; any other code reaches the login-refresh branch only
			// when dispatchError returns false.
			if (r.getCode() == 1) {
				m_Callback.onFinish(m_ThreadName, m_ThreadFlag, r);
			} else if (!VolleyErrorDispatcher.dispatchError(m_Callback, m_ThreadName, m_ThreadFlag,
							r.getCode(), r.getMsg())) {
				// -11: login timed out, log in again and retry
				if(r.getCode()==-11){
					longinTimeoutRequest(loginTimoutListener);
				}
			} 
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError volleyError) {
			VolleyErrorDispatcher.dispatchVolleyError(m_Callback,
					m_ThreadName, m_ThreadFlag, volleyError);
		}
	};
	
	/**
	 * Re-sends only after a successful login and only once, because isRequest stays true from then
	 * on.
	 */
	LoginTimeoutListener loginTimoutListener=new LoginTimeoutListener() {
		
		@Override
		public void onLoginTimeoutFinish(String threadName, int flag,
				boolean loginSuccess) {
			if(loginSuccess&&!isRequest){
				isRequest=true;
				run();
			}
		}
	};
	
	boolean isRequest=false;

	public void run() {
		m_Callback.onStartRequest(m_ThreadName, m_ThreadFlag);
		try {
			final String reqURL = "http://userapi.catalog.example/getallcategories";
			// Builds the body here and again for logging; each getParamsHashMap call recomputes
			// the signature.
			String myJSONBody = this.tReqestB.getJsonBody(tReqestB.getParamsHashMap());

			Logger.info(reqURL + "?"
					+ this.tReqestB.getStringParam(tReqestB.getParamsHashMap()));

			JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, reqURL, myJSONBody,
					listener, errorListener ) {

			};

			jsObjRequest.setTag(m_ThreadName);
			// Disables caching so the category list is always requested fresh.
			jsObjRequest.setShouldCache(false);
			// Sets a 20 s timeout, one retry and an unchanged timeout for that retry, so a failing
			// call can take about 40 s.
			jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
					20000, 1, 1.0f));
			tQueue.add(jsObjRequest);
		} catch (Exception e) {
			// Reports a failure to build the request as code -10001 with a null message.
			VolleyErrorDispatcher
					.dispatchError(m_Callback, m_ThreadName,
							m_ThreadFlag, -10001, null);
		}
	}

}
