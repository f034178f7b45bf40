/*
 * Posts signed coordinates and a radius range to the searchspec endpoint on its own host, and
 * reports back through RequestCallback. A code-1 reply parsed into SpecialIndexR goes to onFinish.
 * Other codes and Volley errors go to VolleyErrorDispatcher. A -11 reply that the dispatcher does
 * not handle starts a re-login, after which run() executes once more.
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

public class SpecialIndexRequest extends LoginAwareRequest
{

	String mThreadName;

	int mThreadFlag;

	RequestCallback mCallback;

	private SpecialIndexRequestBean tReqestB;

	private RequestQueue tQueue;

	/**
	 * Never reset, so after one successful re-login any later logins leave the request alone.
	 */
	boolean isRequest = false;

	public SpecialIndexRequest(RequestQueue queue, RequestCallback callBack,
			SpecialIndexRequestBean reqestB, String mThreadName,
			int mThreadFlag)
	{
		// Copying with new String throws NullPointerException for a null name before any request
		// exists.
		this.mThreadName = new String(mThreadName);
		this.mThreadFlag = mThreadFlag;
		this.mCallback = callBack;
		tReqestB = reqestB;

		tQueue = queue;
	}

	public void run()
	{
		// Signalled on every run, including the re-run after login, so a caller can see two starts
		// for one instance.
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try
		{
			HashMap<String, String> params = tReqestB.getParamsHashMap();
			String requestParams = tReqestB.getJsonBody(params);

			String urlString = "https://fquserapi.service.example/searchspec";

			String strlog = tReqestB.getStringParam(tReqestB.getParamsHashMap());
			String log = urlString + "?" + strlog;
			Logger.info(log);
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
					urlString, requestParams, listener, errorListener)
			{};

			request.setTag(mThreadName);
			request.setShouldCache(false);
			// 20000 ms for the first attempt. Volley's single retry adds 20000 × 1 and so waits
			// 40000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(20000, 1,
					1f));

			tQueue.add(request);
		}
		catch (Exception e)
		{
			// Failures from the bean or the queue are reported as code -10001 with no message.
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
													 SpecialIndexR mSpecial = gson
															 .fromJson(
																	 response.toString(),
																	 SpecialIndexR.class);

													 if (mSpecial.getCode() == 1)
													 {
														 // On success, the server's message is logged before
														 // the result is handed over.
														 Logger.info(mSpecial.getMsg());
														 mCallback
														 .onFinish(
																 mThreadName,
																 mThreadFlag,
																 mSpecial);
													 }
													 else
													 {
														 boolean isError = VolleyErrorDispatcher
																 .dispatchError(
																		 mCallback,
																		 mThreadName,
																		 mThreadFlag,
																		 mSpecial
																				 .getCode(),
																		 mSpecial
																				 .getMsg());
														 
														 // Only a -11 code that the dispatcher did not handle
														 // leads to re-login; every other failure code stops
														 // after the dispatcher call.
														 if (!isError && mSpecial.getCode() == -11)
														 {
															 longinTimeoutRequest(loginTimoutListener);
														 }
													 }
													 
												 }
											 };

	Response.ErrorListener errorListener = new Response.ErrorListener()
											 {

												 @Override
												 public void onErrorResponse(
														 VolleyError volleyError)
												 {

													 // Transport errors are handed over whole. They carry
													 // no server code, so they never trigger re-login.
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

																		 // run() is called directly from inside the login
																		 // callback.
																		 if (islogin && !isRequest)
																		 {
																			 isRequest = true;
																			 run();
																		 }
																		 
																	 }
	                                                             };

}
