/*
 * Listener for the delete dialog's cancel button; its onClick does nothing itself.
 */
package com.valvitec.im.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ChatHistoryListActivity activity;

	CancelClickListener(ChatHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
