/*
 * Receives an HTTP task's start, its final result with tag and request number, cancellation and
 * timeout.
 */
package com.valvitec.net.request.http;

public interface HttpCallback {
	public void onStart(String tag);

	public void onFinish(boolean isSuccess, String result, String options,
			int transNo);

	public void onCancel(String tag);

	public void onTimeout(boolean timeout);

}
