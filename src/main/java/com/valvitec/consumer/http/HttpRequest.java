/*
 * Sends one form-encoded POST through a Volley queue shared by all instances and hands the result
 * to an HttpCallback. Calling start() queues it: it creates the queue on first use, tells the
 * callback the request has started, then adds the request. Volley decodes the body in
 * parseNetworkResponse, then calls deliverResponse or deliverError, which report success, failure
 * or timeout with the stored tag and code.
 */
package com.valvitec.consumer.http;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 一次网络请求：参数以表单形式 POST 到 url，结果在主线程交给 HttpCallback。
 * 由 HttpFactory 创建并加入请求队列；cancel() 之后不再回调。
 */
public class HttpRequest extends Request<String> {

	/**
	 * Shared by every request and created once in start() from the application context, so the
	 * queue holds no Activity.
	 */
	private static RequestQueue m_queue;

	private final HttpCallback m_callback;
	private final Map<String, String> m_params;
	private final String m_tag;
	private final int m_code;
	private boolean m_bDebug = false;

	HttpRequest(HttpCallback callback, String url, Map<String, String> params, String tag, int code) {
		super(Method.POST, url, null);
		m_callback = callback;
		m_params = params;
		m_tag = tag;
		m_code = code;
		// Responses are not kept in Volley's cache, so every request goes to the server.
		setShouldCache(false);
		// POST 不重发，免得下单等请求提交两次
		setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
	}

	/** 通知开始并加入队列 */
	HttpRequest start(Context context) {
		if (m_queue == null) {
			m_queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		// The callback hears of the start before the request is queued, so it always sees the
		// start before any result.
		m_callback.onStartRequest(m_tag);
		m_queue.add(this);
		return this;
	}

	/** 打开后在 logcat 中打印请求和返回 */
	public void setDebug(boolean debug) {
		m_bDebug = debug;
		if (debug) {
			Log.i("HttpRequest", getUrl() + " " + m_params);
		}
	}

	@Override
	protected Map<String, String> getParams() {
		return m_params;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String body;
		try {
			// The charset comes from the Content-Type header and falls back to UTF-8; a header of
			// text/html; charset=GBK decodes the body as GBK.
			body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			body = new String(response.data);
		}
		return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		if (m_bDebug) {
			Log.i("HttpRequest", getUrl() + " -> " + response);
		}
		m_callback.onFinish(true, response, m_tag, m_code);
	}

	@Override
	public void deliverError(VolleyError error) {
		if (m_bDebug) {
			Log.i("HttpRequest", getUrl() + " -> " + error);
		}
		// A timeout only calls onScokedTimeOut and returns, so onFinish is not called for it.
		if (error instanceof TimeoutError) {
			m_callback.onScokedTimeOut(true);
			return;
		}
		// 有返回内容时交给回调，否则为空串
		String body = "";
		if (error.networkResponse != null && error.networkResponse.data != null) {
			// Error bodies are decoded with the platform default charset, unlike successful ones.
			body = new String(error.networkResponse.data);
		}
		m_callback.onFinish(false, body, m_tag, m_code);
	}
}
