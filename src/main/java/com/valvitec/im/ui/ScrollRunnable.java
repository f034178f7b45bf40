/*
 * Scrolls the chat list to row loadCount-1, offset by -headerHeight; it is posted 500 ms after the
 * input field is tapped.
 */
package com.valvitec.im.ui;

class ScrollRunnable implements Runnable {
	final TalkActivity activity;

	ScrollRunnable(TalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.setSelectionFromTop(activity.loadCount-1, -activity.headerHeight);
	}
}
