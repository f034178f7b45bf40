/*
 * Scrolls the refund form's scroll view to the bottom through the activity held by the click
 * listener.
 */
package com.valvitec.consumer.my.orders.refund;

import android.widget.ScrollView;

class ScrollRunnable implements Runnable
{
	final EditClickListener listener;

	ScrollRunnable(EditClickListener editClickListener)
	{
		listener = editClickListener;
	}

	@Override
	public void run()
	{
		listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
