/*
 * Closes the category popup when its outer area is tapped, first unchecking the anchor radio
 * button so it no longer shows as selected.
 */
package com.valvitec.consumer.baseui.view;

import android.view.View;

class CategoryDismissListener implements View.OnClickListener {
	final CategoryPopupWindow popup;

	CategoryDismissListener(CategoryPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.anchor.setChecked(false);
		popup.dismiss();
	}
}
