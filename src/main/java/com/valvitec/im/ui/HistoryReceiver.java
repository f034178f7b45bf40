/*
 * Reloads the conversation list whenever the history-message broadcast arrives, as sent by
 * InsertDoneListener after new messages are stored.
 */
package com.valvitec.im.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HistoryReceiver extends BroadcastReceiver {
	final ChatHistoryListActivity activity;

	HistoryReceiver(ChatHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadHistory();
	}
}
