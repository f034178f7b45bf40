/*
 * Click handler that only closes the dialog behind the given ActionCallback; the stored activity
 * is kept alongside it, but onClick uses just the callback.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.view.View;

import com.valvitec.consumer.baseui.dialog.ActionCallback;

class CancelClickListener implements android.view.View.OnClickListener{

	final RechargeActivity activity;
	final ActionCallback callback;
	
	CancelClickListener( RechargeActivity activity, ActionCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		callback.dismiss();
	}

}
