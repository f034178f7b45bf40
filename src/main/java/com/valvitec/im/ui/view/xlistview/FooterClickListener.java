package com.valvitec.im.ui.view.xlistview;

import android.view.View;

/** Starts loading more items when the footer is clicked. */
class FooterClickListener implements View.OnClickListener {

	final XListView listView;

	FooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		// Every click on the footer starts a load-more on the owning list.
		listView.startLoadMore();
	}

}
