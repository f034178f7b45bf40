/*
 * Lets scrolling drive the big-category highlight. After any scroll state change sets the
 * activity's needsReload flag, each onScroll asks the activity to select the big category at the
 * first visible row.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.widget.AbsListView;

class CategoryScrollListener implements AbsListView.OnScrollListener {

	final ShopCategoryActivity activity;

	CategoryScrollListener(ShopCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (activity.needsReload) {
			// When every row fits on screen, the first visible item never changes, so nothing is
			// pushed to selectBigCategory.
			if (totalItemCount <= visibleItemCount) {
				return;
			}
			activity.selectBigCategory(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every state change sets the flag, including a return to idle, and nothing in this
		// listener clears it.
		activity.needsReload = true;
	}
}
