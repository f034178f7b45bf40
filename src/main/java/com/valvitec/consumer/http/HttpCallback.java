/*
 * Callbacks for one HTTP request: start, cancel, finish with success flag, URL, body and code, and
 * socket timeout.
 */
package com.valvitec.consumer.http;

public  interface HttpCallback {
	
	void onStartRequest(String url);
	
	void onCancel(String url);
	
	void onFinish(boolean isSuccess,String urlPath, String response,int code);
		
	void onScokedTimeOut(boolean isTimeOut);

}
