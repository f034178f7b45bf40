/*
 * Receives the conversation list from MyDBUtils.getUserInfoList and copies it into the activity's
 * existing historyList. It clears the list first so reloads replace rather than append, then
 * refreshes the adapter.
 */
package com.valvitec.im.ui;

import com.valvitec.im.lib.db.MyDBUtils$GetUserInfoListener;

import java.util.List;
import java.util.Map;

class UserInfoListener implements MyDBUtils$GetUserInfoListener {
	final ChatHistoryListActivity activity;

	UserInfoListener(ChatHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetUserInfo(List<Map<String, Object>> list) {		
		activity.historyList.clear();
		activity.historyList.addAll(list);
		activity.adapter.notifyDataSetChanged();
	}
}
