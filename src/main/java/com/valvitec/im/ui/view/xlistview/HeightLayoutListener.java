package com.valvitec.im.ui.view.xlistview;

import android.view.ViewTreeObserver;

/** Measures the header height once, after the first layout pass. */
class HeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final XListView listView;

	HeightLayoutListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.headerViewHeight = listView.headerViewContent.getHeight();
		// Detaching after the first layout keeps the header height a one-time measurement. Later
		// layouts do not overwrite it.
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
