/*
 * Each tap on the footer calls notifyLoadMore; this listener does not check whether a load is
 * already running.
 */
package com.valvitec.consumer.baseui.view;

import android.view.View;

/** 点击列表底部时加载更多 */
class FooterClickListener implements View.OnClickListener {
	final SingleLayoutListView listView;

	FooterClickListener(SingleLayoutListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.notifyLoadMore();
	}
}
