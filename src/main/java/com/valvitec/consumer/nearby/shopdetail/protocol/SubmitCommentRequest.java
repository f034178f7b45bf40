/*
 * Holds everything one comment submission needs and starts it on a background thread, which reads
 * the context, file paths, signed bean and both listeners straight from these package-private
 * fields. The success listener parses the JSON reply into SubmitCommentR. Code 1 reaches onFinish,
 * and every other code goes through VolleyErrorDispatcher.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * 提交评论的请求
 *
 */
public class SubmitCommentRequest extends LoginAwareRequest
{
	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;
	Context context;

	SubmitCommentRequestBean tUploadPortrait;

	List<String> filePath;

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response)
		{
			Gson gson = new Gson();
			SubmitCommentR builderInfo = gson.fromJson(response.toString(), SubmitCommentR.class);
			if (builderInfo.getCode() == 1)
			{
				mCallback.onFinish(mThreadName, mThreadFlag, builderInfo);
			}
			else
			{
				boolean result = VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, builderInfo.getCode(), builderInfo.getMsg());
				// -11: 登录超时
				if (!result && builderInfo.getCode() == -11)
				{
					// A -11 that the dispatcher did not handle starts the login-timeout flow with
					// no listener, so no rerun of the submission is requested here, unlike in
					// TheyLikeRequest.
					longinTimeoutRequest(null);
				}
			}
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error)
		{
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};

	public SubmitCommentRequest(Context context, RequestCallback callback, String threadName, int threadFlag, SubmitCommentRequestBean uPortrait, List<String> filePath)
	{
		this.mThreadName = new String(threadName);
		this.mThreadFlag = threadFlag;
		this.mCallback = callback;
		this.context = context;

		this.tUploadPortrait = uPortrait;
		this.filePath = filePath;
		// onStartRequest fires while the request is being built, before upload() is called, so
		// constructing the object already tells the caller that the request has begun.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
	}

	public void upload()
	{
		FreshWordsThread uploadTask = new FreshWordsThread(this);
		uploadTask.start();
	}

}
