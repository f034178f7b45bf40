/*
 * Builds a configured HttpTask, using options as its tag when non-empty. It returns null when
 * params is null, so callers must check before running the result.
 */
package com.valvitec.net.request.http;

public class HttpRequestFactory {
	public static HttpTask createTask(HttpCallback callback,String url,String api,boolean isPost,String method,String params,String options,int transNo){
		HttpTask task = null;
		if (params != null) {
			if (options == null || options.length() == 0)
				task = new HttpTask(url+api, transNo, params);
			else {
				task = new HttpTask(options, transNo, url + api,
						params);
			}
			task.setPost(isPost);
			task.setMethod(method);
			task.setCharset("UTF-8");
			task.setListener(callback);
		}
		
		return task;
	}
}
