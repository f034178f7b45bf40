/*
 * Builds a dialog from a layout that holds a title, a message, one confirm button and three choice
 * buttons, all handled by one ConfirmDialogClickListener. The listener stores a result code and
 * calls ConfirmDialogListener: the choice buttons report 1, 3 or 5 through onSelect and leave the
 * dialog open, while the confirm button calls onConfirm and then dismisses the dialog. All views
 * are set up in the constructor, so the title and message are fixed once the dialog is built.
 */
package com.valvitec.consumer.baseui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valvitec.consumer.R;

/**
 * 弹窗
 * 
 */
public class ConfirmDialog extends Dialog {
	private Context context;
	private TextView titleView;
	private TextView messageView;
	private Button confirmButton;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;

	private ConfirmDialogClickListener clickListener;

	private String title;
	private String message;

	private View contentView;
	/**
	 * Package-private so the click listener can call it; it may be null, and then clicks only set
	 * resultCode or dismiss.
	 */
	ConfirmDialogListener listener;
	/**
	 * 1--1按钮 3--2按钮 5--3按钮
	 */
	int resultCode;

	public ConfirmDialog(Context context, String title, String message,
			ConfirmDialogListener listener) {
		super(context, R.style.dialog_fullscreen);
		this.context = context;
		this.title = title;
		this.message = message;
		this.listener = listener;
		initViews();
	}

	private void initViews() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_confirm, null);
		setContentView(contentView);
		// 布局动画
		Window win = getWindow();
		win.setWindowAnimations(R.style.PopupAnimation);
		// Bottom gravity with match-parent width and wrap-content height turns the dialog into a
		// full-width sheet, sized to its content, at the bottom of the screen.
		win.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = win.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(params);

		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		messageView = (TextView) contentView.findViewById(R.id.tv_msg);
		confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
		firstButton = (Button) contentView.findViewById(R.id.btn_first);
		secondButton = (Button) contentView.findViewById(R.id.btn_second);
		thirdButton = (Button) contentView.findViewById(R.id.btn_third);

		titleView.setText(title);
		messageView.setText(message);
		// The confirm button's text is set to an empty string, replacing any text from the layout.
		confirmButton.setText("");

		// One listener instance serves all four buttons and tells them apart by view id.
		clickListener = new ConfirmDialogClickListener(this);
		confirmButton.setOnClickListener(clickListener);
		firstButton.setOnClickListener(clickListener);
		secondButton.setOnClickListener(clickListener);
		thirdButton.setOnClickListener(clickListener);
	}

}
