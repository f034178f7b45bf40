/*
 * Dispatches clicks on the four ConfirmDialog buttons by view id: each choice button stores 1, 3
 * or 5 in resultCode and passes it to onSelect, and the confirm button calls onConfirm and then
 * dismisses.
 */
package com.valvitec.consumer.baseui.view;

import android.view.View;

import com.valvitec.consumer.R;

class ConfirmDialogClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	ConfirmDialogClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_first:
			dialog.resultCode = 1;
			if (dialog.listener != null) {
				dialog.listener.onSelect(dialog.resultCode);
			}
			break;
		case R.id.btn_second:
			dialog.resultCode = 3;
			if (dialog.listener != null) {
				dialog.listener.onSelect(dialog.resultCode);
			}
			break;
		case R.id.btn_third:
			dialog.resultCode = 5;
			if (dialog.listener != null) {
				dialog.listener.onSelect(dialog.resultCode);
			}
			break;
		case R.id.btn_confirm:
			if (dialog.listener != null) {
				dialog.listener.onConfirm();
			}
			// Dismissal happens even without a listener, while the choice buttons leave the dialog
			// open unless their listener closes it.
			dialog.dismiss();
			break;

		default:
			break;
		}
	}
}
