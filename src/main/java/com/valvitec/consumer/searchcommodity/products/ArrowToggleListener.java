/*
 * When the watched compound button becomes unchecked, sets a gray down-arrow drawable on the right
 * side of the owning activity's price tab radio button; checking the button changes nothing here.
 */
package com.valvitec.consumer.searchcommodity.products;

import com.valvitec.consumer.R;
import android.widget.CompoundButton;

class ArrowToggleListener implements CompoundButton.OnCheckedChangeListener {

	final SearchProductResultActivity activity;

	ArrowToggleListener(SearchProductResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			activity.arrowDrawable = activity.getResources().getDrawable(
					R.drawable.arrow_down_gray);
			// setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
			// to the drawable's minimum width and height first.
			activity.arrowDrawable.setBounds(0, 0,
					activity.arrowDrawable.getMinimumWidth(),
					activity.arrowDrawable.getMinimumHeight());
			activity.priceTabRadio.setCompoundDrawables(null, null,
					activity.arrowDrawable, null);
		}
	}

}
