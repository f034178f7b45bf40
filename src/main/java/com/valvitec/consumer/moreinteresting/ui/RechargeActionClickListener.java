/*
 * Sends a click on any view it is attached to on to the activity's progress dialog, whichever view
 * it was.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.view.View;

/**
 * 事件监听
 *
 */
class RechargeActionClickListener implements android.view.View.OnClickListener {

	final RechargeActivity activity;

	RechargeActionClickListener(RechargeActivity rechargeActivity) {
		activity = rechargeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgressDialog();
	}
}
