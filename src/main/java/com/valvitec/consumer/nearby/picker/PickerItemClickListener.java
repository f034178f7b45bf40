/*
 * Dismisses the popup, then passes the clicked item and its position to the popup's listener if
 * one is set; the position indexes the popup's items list directly.
 */
package com.valvitec.consumer.nearby.picker;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class PickerItemClickListener implements OnItemClickListener {

	final PickerPopup popup;

	PickerItemClickListener(PickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
		popup.dismiss();
		if (popup.listener != null) {
			popup.listener.onItemPicked(popup.items.get(position), position);
		}
	}
}
