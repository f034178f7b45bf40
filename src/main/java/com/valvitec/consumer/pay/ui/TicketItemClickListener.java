/*
 * Edits the activity's tickets, checkedTicket and checkedIndex directly, then refreshes its
 * adapter.
 */
package com.valvitec.consumer.pay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.buysend.bean.BuySQuanBean;

/**
 * 点选一张抵价券；再点已选的那张则取消选择
 */
class TicketItemClickListener implements AdapterView.OnItemClickListener {
	final CouponTicketActivity activity;

	TicketItemClickListener(CouponTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BuySQuanBean ticket = activity.tickets.get(position);
		// The old flag is cleared first in both cases. Clicking the checked ticket again leaves
		// nothing checked. Clicking position 5 after 2 checks 5 and sets checkedIndex to 5.
		if (activity.checkedTicket != null) {
			activity.checkedTicket.isChecked = false;
		}
		if (ticket == activity.checkedTicket) {
			activity.checkedTicket = null;
		} else {
			ticket.isChecked = true;
			activity.checkedTicket = ticket;
			activity.checkedIndex = position;
		}
		activity.adapter.notifyDataSetChanged();
	}
}
