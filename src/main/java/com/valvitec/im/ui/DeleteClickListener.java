/*
 * Confirms deletion of a conversation. It deletes the stored messages between the logged-in user
 * and the activity's selectedUserId, and only if that succeeds does it remove the captured row map
 * from historyList and refresh the adapter.
 */
package com.valvitec.im.ui;

import android.view.View;

import com.valvitec.im.ChatManager;
import com.valvitec.im.lib.db.MyDBUtils;

import java.util.Map;

class DeleteClickListener implements View.OnClickListener {
	final ChatHistoryListActivity activity;
	final Map item;

	DeleteClickListener(ChatHistoryListActivity activity, Map map) {
		this.activity = activity;
		this.item = map;
	}

	@Override
	public void onClick(View v) {
		String userName = ChatManager.getInstance().getUserId();
		boolean result = MyDBUtils.deleteMsg(activity, userName,
				activity.selectedUserId);
		if (result) {
			activity.historyList.remove(item);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
