/*
 * Adapter that shows a list of coupon tickets, one row per bean, with each row's checkbox
 * mirroring the bean's isChecked flag.
 */
package com.valvitec.consumer.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.bean.BuySQuanBean;

import java.util.List;

/**
 * 抵价券选择列表
 */
public class CouponTicketAdapter extends BaseAdapter {
	private final Context m_Context;
	private final List<BuySQuanBean> m_Tickets;

	public CouponTicketAdapter(Context context, List<BuySQuanBean> tickets) {
		m_Context = context;
		// The list is held by reference, not copied, so the caller's later edits appear after
		// notifyDataSetChanged.
		m_Tickets = tickets;
	}

	@Override
	public int getCount() {
		return m_Tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return m_Tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is given. All four fields are reset below,
		// so a reused row never keeps an earlier ticket's text or check state.
		if (convertView == null) {
			convertView = LayoutInflater.from(m_Context).inflate(R.layout.pay_coupon_ticket_item, parent, false);
		}
		// Throws if position is outside the list, just as getItem does.
		BuySQuanBean ticket = m_Tickets.get(position);
		((TextView) convertView.findViewById(R.id.ticket_shop_name)).setText(ticket.shop_name);
		((TextView) convertView.findViewById(R.id.ticket_rule)).setText(ticket.coupon_rule);
		((TextView) convertView.findViewById(R.id.ticket_end)).setText("有效期至" + ticket.end_at);
		((CheckBox) convertView.findViewById(R.id.ticket_check)).setChecked(ticket.isChecked);
		return convertView;
	}
}
