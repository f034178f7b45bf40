/*
 * Scrolls the refund form to the bottom when the description box is tapped, by posting a
 * ScrollRunnable on the activity's handler.
 */
package com.valvitec.consumer.my.orders.refund;

import android.view.View;

class EditClickListener implements View.OnClickListener
{
	final OrderRefundActivity activity;

	EditClickListener(OrderRefundActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// 等待软键盘弹出后再滚动到底部
		activity.handler.postDelayed(new ScrollRunnable(this), 100L);
	}
}
