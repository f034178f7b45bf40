/*
 * Pull-to-refresh grows the query limit by 15 and reloads from offset 0, so successive pulls fetch
 * 30, then 45 rows, and so on.
 */
package com.valvitec.im.ui;

import com.valvitec.im.ui.view.xlistview.XListViewListener;

class ListLoadListener implements XListViewListener {
	final TalkActivity activity;

	ListLoadListener(TalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadCount+=15;
		activity.loadMessages(activity.loadCount,true);
	}

	@Override
	public void onLoadMore() {

	}
}
