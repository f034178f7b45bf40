/*
 * Key listener for the loading dialog: Back dismisses the dialog and, when a callback was given,
 * reports the cancellation to it.
 */
package com.valvitec.consumer.baseui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valvitec.shop.RequestCallback;

final class KeyCancelListener implements DialogInterface.OnKeyListener {
	
	final RequestCallback handler;

	KeyCancelListener(RequestCallback callback) {
		this.handler = callback;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				dialog.dismiss();
				if (handler!=null) {
					handler.onCancelRequest();
				}
			}
			// Back falls through to here, so every key returns false.
			default:
				return false;
		}
	}
	
}
