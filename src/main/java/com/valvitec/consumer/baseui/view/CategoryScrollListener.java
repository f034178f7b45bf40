/*
 * Keeps the primary category list in step with the secondary list by passing the secondary list's
 * first visible row to CategoryPopupWindow.selectItem while it scrolls.
 */
package com.valvitec.consumer.baseui.view;

import android.widget.AbsListView;

class CategoryScrollListener implements AbsListView.OnScrollListener {
	final CategoryPopupWindow popup;

	CategoryScrollListener(CategoryPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only acts when there are more rows than fit on screen, so a list that cannot scroll
		// never changes the selection.
		if (totalItemCount > visibleItemCount) {
			popup.selectItem(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
