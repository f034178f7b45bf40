/*
 * Keeps the left selection in step with the right list by passing the right list's first visible
 * row to selectBigCategory on every scroll callback.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.widget.AbsListView;

class MarketCategoryScrollListener implements AbsListView.OnScrollListener{
	
	final MarketCategoryActivity activity;
	
	MarketCategoryScrollListener(MarketCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Syncing only happens when the right list has more rows than fit on screen.
		if (totalItemCount > visibleItemCount) {
			activity.selectBigCategory(firstVisibleItem);
		}
	}
}
