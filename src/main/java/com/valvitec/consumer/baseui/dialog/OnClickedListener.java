/*
 * Lets a button handler be written as a no-argument onClicked. The default onClick drops the View
 * and forwards the call.
 */
package com.valvitec.consumer.baseui.dialog;

import android.view.View;

/**
 * 对话框按钮的点击回调：按钮点击时调用onClicked
 */
public interface OnClickedListener extends View.OnClickListener {
	void onClicked();

	@Override
	default void onClick(View v) {
		onClicked();
	}
}
