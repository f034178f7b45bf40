/*
 * Posts a signed shop search to the searchshops endpoint and reports back through RequestCallback.
 * run() enqueues the POST, and a code-1 reply parsed into ShopDirectSellingR reaches onFinish.
 * Other codes and Volley errors go to VolleyErrorDispatcher. A -11 reply that the dispatcher does
 * not handle triggers one re-login, after which the request runs again.
 */
package com.valvitec.consumer.specialoffer.protocol;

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

import java.util.HashMap;

public class ShopDirectSellingRequest extends LoginAwareRequest
{

	String mThreadName;

	int mThreadFlag;

	RequestCallback mCallback;

	private ShopDirectSellingRequestBean tReqestB;

	private RequestQueue tQueue;

	/**
	 * Guard shared with loginTimoutListener. It is set on the first successful re-login and never
	 * cleared, so automatic re-runs stop at one.
	 */
	boolean isRequest = false;

	public ShopDirectSellingRequest(RequestQueue queue, RequestCallback callBack,
			ShopDirectSellingRequestBean reqestB, String mThreadName,
			int mThreadFlag)
	{
		this.mThreadName = new String(mThreadName);
		this.mThreadFlag = mThreadFlag;
		this.mCallback = callBack;
		tReqestB = reqestB;

		tQueue = queue;
	}

	/**
	 * Each call signals onStartRequest and enqueues a new request. Failures while building or
	 * enqueuing become code -10001.
	 */
	public void run()
	{
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try
		{
			HashMap<String, String> params = tReqestB.getParamsHashMap();
			String requestParams = tReqestB.getJsonBody(params);

			String urlString = "https://userapi.service.example/searchshops";

			// Builds the map a second time only to log the URL with its parameters as a query
			// string.
			String strlog = tReqestB.getStringParam(tReqestB.getParamsHashMap());
			String log = urlString + "?" + strlog;
			Logger.info(log);
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, urlString,
					requestParams, listener, errorListener)
			{};

			request.setTag(mThreadName);
			request.setShouldCache(false);
			// A shorter timeout than the other requests here: 15000 ms at first, and with one
			// retry at multiplier 1 the retry waits 15000 + 15000 = 30000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));

			tQueue.add(request);
		}
		catch (Exception e)
		{
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);

		}
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>()
											 {

												 @Override
												 public void onResponse(
														 JSONObject response)
												 {

													 Gson gson = new Gson();
													 ShopDirectSellingR shopDirect = gson
															 .fromJson(
																	 response.toString(),
																	 ShopDirectSellingR.class);

													 // Only code 1 is success; the whole parsed object,
													 // including datalist, goes to onFinish.
													 if (shopDirect.getCode() == 1)
													 {
														 mCallback
														 .onFinish(
																 mThreadName,
																 mThreadFlag,
																 shopDirect);
													 }
													 else
													 {
														 boolean isError = VolleyErrorDispatcher
																 .dispatchError(
																		 mCallback,
																		 mThreadName,
																		 mThreadFlag,
																		 shopDirect
																				 .getCode(),
																		 shopDirect
																				 .getMsg());
														 
														 // Re-login starts only when the dispatcher reports
														 // that it did not handle the code and that code is
														 // -11.
														 if (!isError && shopDirect.getCode() == -11)
														 {
															 longinTimeoutRequest(loginTimoutListener);
														 }
													 }
													 
												 }
											 };

	/**
	 * Volley-level failures never reach the code check, so they never lead to re-login.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener()
											 {

												 @Override
												 public void onErrorResponse(
														 VolleyError volleyError)
												 {

													 VolleyErrorDispatcher
													 .dispatchVolleyError(
															 mCallback,
															 mThreadName,
															 mThreadFlag,
															 volleyError);
												 }
											 };

	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener()
	                                                             {

																	 @Override
																	 public void onLoginTimeoutFinish(
																			 String threadName,
																			 int threadFlag,
																			 boolean islogin)
																	 {

																		 // A failed login or a second success does nothing,
																		 // so the earlier error report stands.
																		 if (islogin && !isRequest)
																		 {
																			 isRequest = true;
																			 run();
																		 }
																		 
																	 }
	                                                             };

}
