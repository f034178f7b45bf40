/*
 * Runs the given action callback when the dialog's cancel button is clicked; the stored activity
 * is not used by the click.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.view.View;

import com.valvitec.consumer.baseui.dialog.ActionCallback;

/**
 * 对话框取消按钮监听
 */
class DialogCancelClickListener implements View.OnClickListener {
	final PhoneRechargeActivity activity;
	final ActionCallback dialog;

	DialogCancelClickListener(PhoneRechargeActivity activity, ActionCallback dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.execute();
	}

}
