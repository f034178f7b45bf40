/*
 * Callback that receives the outcome of an automatic re-login, with the tag and id of the request
 * it concerns.
 */
package com.valvitec.integration.login;

public interface LoginTimeoutListener {
	public void onLoginTimeoutFinish(String tag, int requestId, boolean success);
}
