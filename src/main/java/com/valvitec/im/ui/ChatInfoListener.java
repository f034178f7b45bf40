/*
 * Installs chat rows from MyDBUtils.getChatInfo in TalkActivity's adapter. The flag holds the
 * loadMore value from loadMessages: true (pull refresh) skips repositioning, and false scrolls to
 * row loadCount-1, which is index 14 by default.
 */
package com.valvitec.im.ui;

import com.valvitec.im.lib.db.MyDBUtils$GetChatInfoListener;

import java.util.HashMap;
import java.util.List;

class ChatInfoListener implements MyDBUtils$GetChatInfoListener {
	final TalkActivity activity;
    final boolean initialLoad;
	ChatInfoListener(TalkActivity activity, boolean laLoad) {
		this.activity = activity;
		this.initialLoad = laLoad;
	}

	@Override
	public void onGetChatInfo(List<HashMap<String, Object>> message_list) {
		activity.messageList = message_list;
		activity.adapter.setMessageList(activity.messageList);
		activity.adapter.notifyDataSetChanged();
		if(!initialLoad){
			activity.listView.setSelectionFromTop(activity.loadCount-1, -activity.headerHeight);
		}
		// Ends the pull-refresh spinner after every load, whether or not it was a refresh.
		activity.listView.stopRefresh();
	}
}
