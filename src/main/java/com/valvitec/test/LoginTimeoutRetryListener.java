/*
 * Reacts to a finished auto-login by sending the owner's login request again, at most once.
 */
package com.valvitec.test;

class LoginTimeoutRetryListener implements
		com.valvitec.integration.login.LoginTimeoutListener {
	final LoginRequest2 owner;

	LoginTimeoutRetryListener(LoginRequest2 ins) {
		this.owner = ins;
	}

	@Override
	public void onLoginTimeoutFinish(String tag, int requestId, boolean success) {
		// A failed re-login does nothing, so the caller gets no further callback from this path.
		if (success) {
			if (this.owner.loginTimeoutRetried == false) {
				this.owner.loginTimeoutRetried = true;
				this.owner.execute();
			}
		}
	}
}
