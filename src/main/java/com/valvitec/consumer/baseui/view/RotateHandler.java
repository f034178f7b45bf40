package com.valvitec.consumer.baseui.view;

import android.os.Handler;
import android.os.Message;

/** 把当前记录显示到翻转文字上 */
class RotateHandler extends Handler {
	final Rote3DTextViewLayout layout;

	RotateHandler(Rote3DTextViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		if (layout.textView != null) {
			layout.textView.setText(layout.currentText);
		}
	}
}
