/*
 * A click handler that dismisses its PickerPopup; the popup attaches it to its content view, so
 * taps outside the list close the window.
 */
package com.valvitec.consumer.nearby.picker;

import android.view.View;
import android.view.View.OnClickListener;

/***
 * 取消图层
 */
class PickerDismissListener implements OnClickListener {

	final PickerPopup popup;

	PickerDismissListener(PickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View arg0) {
		popup.dismiss();
	}

}
