/*
 * Re-sends the scanned-code request after the login flow that a -11 reply started reports success.
 * The loginRetried flag on the shared request limits this to one resend, and a failed login does
 * nothing.
 */
package com.valvitec.consumer.nearby.qrcord.protocol;

import com.valvitec.integration.login.LoginTimeoutListener;

class AutomaticFocusLoginListener implements LoginTimeoutListener {
    final AutomaticFocusShopRequest request;

    AutomaticFocusLoginListener(AutomaticFocusShopRequest shopRequest) {
        request = shopRequest;
    }

    @Override
    public void onLoginTimeoutFinish(String tag, int type, boolean loginSucceed) {
        if (loginSucceed) {
            if (!request.loginRetried) {
                request.loginRetried = true;
                request.execute();
            }
        }
    }
}
