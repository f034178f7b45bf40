/*
 * Passes the View carried in each message's obj, together with KeyboardUtils.helper, to
 * KeyboardUtils.hideKeyboard on this handler's thread.
 */
package com.valvitec.datetime;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ViewHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        View focusView = (View) msg.obj;
        KeyboardUtils.hideKeyboard(KeyboardUtils.helper, focusView);
    }
}
