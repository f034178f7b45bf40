/*
 * Builds its layout in code: a centred title, one button per payment type and a cancel button,
 * stacked vertically.
 */
package com.valvitec.consumer.pay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选择支付方式：支付宝(1)、银联(3)、微信(5)，或取消
 */
public class PayConfirmDialog extends Dialog {
	/**
	 * Parallel to m_PayTypes by index, so the second name is shown for type 3; keep both arrays
	 * the same length.
	 */
	private static final String[] m_PayNames = { "支付宝支付", "银联支付", "微信支付" };
	private static final int[] m_PayTypes = { 1, 3, 5 };

	public PayConfirmDialog(Activity context, String title, final PayDialogListener listener) {
		super(context);
		// Touching outside does not close the dialog; the cancel button calls onDismiss and leaves
		// closing to the listener.
		setCanceledOnTouchOutside(false);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView titleText = new TextView(context);
		titleText.setText(title);
		titleText.setGravity(Gravity.CENTER);
		titleText.setPadding(20, 20, 20, 20);
		layout.addView(titleText);
		for (int i = 0; i < m_PayTypes.length; i++) {
			final int payType = m_PayTypes[i];
			Button payButton = new Button(context);
			payButton.setText(m_PayNames[i]);
			payButton.setTag(payType);
			payButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed before onSelect runs. The type comes from the
					// captured variable, not from the button tag.
					dismiss();
					listener.onSelect(payType);
				}
			});
			layout.addView(payButton);
		}
		Button cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDismiss();
			}
		});
		layout.addView(cancelButton);
		setContentView(layout);
	}
}
