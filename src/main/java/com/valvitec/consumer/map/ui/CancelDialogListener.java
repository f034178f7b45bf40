/*
 * Dialog button handler that dismisses its dialog whichever button was pressed, and does nothing
 * else.
 */
package com.valvitec.consumer.map.ui;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
	final ShopPositionMapActivity activity;
	
	CancelDialogListener (ShopPositionMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
