/*
 * Builds a plain confirmation dialog in code: the message, padded 40 px, above a row with cancel
 * and then confirm. The dialog is shown only when listeners are attached through
 * setButtonListeners or setCallbacks. The buttons do not close it themselves, so a listener must
 * call dismiss, execute or onConfirm, which all just dismiss it.
 */
package com.valvitec.consumer.baseui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：提示文字，确定和取消两个按钮；设置按钮监听器时显示，execute/onConfirm/dismiss 关闭它
 */
public class ActionCallback {
	private AlertDialog m_Dialog;
	private Button m_ConfirmBtn;
	private Button m_CancelBtn;

	public ActionCallback(Context context, String message) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText(message);
		text.setPadding(40, 40, 40, 40);
		layout.addView(text);
		LinearLayout buttons = new LinearLayout(context);
		m_CancelBtn = new Button(context);
		m_CancelBtn.setText("取消");
		m_ConfirmBtn = new Button(context);
		m_ConfirmBtn.setText("确定");
		buttons.addView(m_CancelBtn);
		buttons.addView(m_ConfirmBtn);
		layout.addView(buttons);
		// Created but not shown here.
		m_Dialog = new AlertDialog.Builder(context).setView(layout).create();
	}

	public void setButtonListeners(View.OnClickListener confirm, View.OnClickListener cancel) {
		m_ConfirmBtn.setOnClickListener(confirm);
		m_CancelBtn.setOnClickListener(cancel);
		// Calling again replaces both listeners and shows the same dialog again.
		m_Dialog.show();
	}

	public void setCallbacks(View.OnClickListener confirm, View.OnClickListener cancel) {
		setButtonListeners(confirm, cancel);
	}

	public void dismiss() {
		m_Dialog.dismiss();
	}

	public void execute() {
		dismiss();
	}

	public void onConfirm() {
		dismiss();
	}
}
