package com.valvitec.consumer.baseui.view;

public interface ConfirmDialogListener {

	/**
	 * 单按钮点击
	 */
	public void onConfirm();

	/**
	 * 多按钮点击
	 * 
	 * @param resultCode
	 *            1--1按钮一 3--2按钮一 5--3按钮一
	 */
	public void onSelect(int resultCode);
}
