/*
 * Handles a tap on a left-list category. It checks and highlights that row, colours the matching
 * right-row title and scrolls the right list to it.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.view.View;
import android.widget.AdapterView;

class MarketCategoryItemClickListener implements AdapterView.OnItemClickListener {

	final MarketCategoryActivity activity;

	MarketCategoryItemClickListener(MarketCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.bigCategoryList.setItemChecked(position, true);
		// Set before the jump, so the resulting scroll callback does not move the selection back
		// to the row that was visible before.
		activity.suppressScrollSelect = true;
		activity.subCategoryAdapter.setHighlight(true, position);
		activity.subCategoryList.setSelection(position);
		activity.bigCategoryAdapter.setSelectedPosition(position);
	}
}
