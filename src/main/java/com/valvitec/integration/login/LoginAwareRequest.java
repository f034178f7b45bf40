/*
 * Base for requests that can recover from an expired login: it stores a LoginTimeoutListener, asks
 * ServiceManager to auto-login, and forwards any login result it then receives to that stored
 * listener.
 */
package com.valvitec.integration.login;

import com.valvitec.integration.ServiceManager;

public class LoginAwareRequest implements LoginTimeoutListener, Runnable {

	private LoginTimeoutListener callback = null;

	public LoginAwareRequest() {
	}

	// 子类发起请求
	@Override
	public void run() {
	}
 

	/**
	 * Stores the callback before calling autoLogin, so a result delivered to onLoginTimeoutFinish
	 * finds it set; a second call replaces the earlier callback.
	 */
	public void longinTimeoutRequest(LoginTimeoutListener callback) {
		this.callback = callback;
		ServiceManager.getInstance().autoLogin(this);
	}
 
	@Override
	public void onLoginTimeoutFinish(String requestTag, int requestId,
			boolean success) {
		if (this.callback != null)
			this.callback.onLoginTimeoutFinish(requestTag, requestId, success);

	}

}
