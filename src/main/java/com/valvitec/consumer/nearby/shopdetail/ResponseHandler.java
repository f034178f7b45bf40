/*
 * Turns the uploader's result codes into listener calls on the looper it was built with. Code 0
 * parses the body into a JSONObject for successListener. Code 2 becomes TimeoutError and 4
 * NoConnectionError; 1, 3 or a JSON parse failure become ServerError. Any other code is ignored.
 */
package com.valvitec.consumer.nearby.shopdetail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.NoConnectionError;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandler extends Handler {
	final MultipartUploader uploader;

	public ResponseHandler(MultipartUploader multipartUploader, Looper looper) {
		super(looper);
		this.uploader = multipartUploader;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			// For code 0, obj holds the response body string set by the uploader.
			String str = new String((String) msg.obj);
			try {
				uploader.successListener.onResponse(new JSONObject(str));
			} catch (JSONException e) {
				uploader.errorListener.onErrorResponse(new ServerError());
				e.printStackTrace();
			}
			break;
		case 1: {
			uploader.errorListener.onErrorResponse(new ServerError());
			break;
		}
		case 2: {
			uploader.errorListener.onErrorResponse(new TimeoutError());
			break;
		}
		case 3: {
			uploader.errorListener.onErrorResponse(new ServerError());
			break;
		}
		case 4: {
			uploader.errorListener.onErrorResponse(new NoConnectionError());
			break;
		}
		}
	}
}
