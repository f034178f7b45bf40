/*
 * On each history-message broadcast it closes the sending progress dialog if it is showing, then
 * reloads messages at the current loadCount with the scrolling behaviour of an initial load.
 */
package com.valvitec.im.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvitec.log.Logger;

class TalkReceiver extends BroadcastReceiver {
	final TalkActivity activity;

	TalkReceiver(TalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		Logger.info("用户版收到talk的广播了啊");
		activity.loadInitialMessages();
	}
}
