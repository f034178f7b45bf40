/*
 * Runs when a filter popup closes. It re-enables the filter of the given type, then sets the price
 * and category radios from the activity's selected indexes, where -1 means nothing is selected.
 */
package com.valvitec.consumer.buysend.ui;

import android.graphics.Color;
import android.widget.PopupWindow;

class BuysendFreeExchangeDismissListener implements PopupWindow.OnDismissListener {

	final BuysendFreeExchangeActivity activity;
	final int filterType;

	BuysendFreeExchangeDismissListener(BuysendFreeExchangeActivity activity, int i) {
		this.activity = activity;
		this.filterType = i;
	}

	@Override
	public void onDismiss() {
		// Type 0 is the price filter and 1 is the category filter. Any other value sets neither
		// flag.
		switch (filterType) {
			case 0:
				activity.priceFilterAllowed = true;
				break;
			case 1:
				activity.categoryFilterAllowed = true;
				break;
		}

		// If neither filter is set, filters are reset. If exactly one is set, that radio is
		// checked and the other is unchecked. If both are set, no branch runs and the radios stay
		// as they are.
		if (activity.selectedPriceIndex == -1 && activity.selectedCategoryIndex == -1) {
			activity.resetFilters(false);
		} else if (activity.selectedPriceIndex > -1 && activity.selectedCategoryIndex == -1) {
			activity.categoryRadio.setChecked(false);
			activity.allRadio.setTextColor(Color.parseColor("#000000"));
			activity.priceRadio.setChecked(true);
		} else if (activity.selectedPriceIndex == -1 && activity.selectedCategoryIndex > -1) {
			activity.priceRadio.setChecked(false);
			activity.allRadio.setTextColor(Color.parseColor("#000000"));
			activity.categoryRadio.setChecked(true);
		}
	}
}
