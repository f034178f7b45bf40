/*
 * Supplies rows for live-exchange orders. Each row shows an order code, an exchanged or
 * unexchanged status, and a line joining the creation time with the ordering user. Views are
 * recycled through a LiveExchangeViewHolder in the row tag. Every text is rewritten on each bind,
 * with empty strings where data is missing, so no recycled row keeps stale text.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.datetime.DateUtils2;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.orders.bean.LiveExchangeOrderBean;

import java.util.List;

public class LiveExchangeOrderAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	private List<LiveExchangeOrderBean> items;

	public LiveExchangeOrderAdapter(Context context, List<LiveExchangeOrderBean> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setOrders(List<LiveExchangeOrderBean> orders) {
		this.items = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LiveExchangeViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new LiveExchangeViewHolder(this);
			convertView = inflater.inflate(R.layout.adapter_liveexchange_order, parent, false);
			viewHolder.codeView = (TextView) convertView.findViewById(R.id.tv_order_code);
			viewHolder.timeAndUserView = (TextView) convertView.findViewById(R.id.tv_order_timeanduser);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_order_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LiveExchangeViewHolder) convertView.getTag();
		}

		LiveExchangeOrderBean order = items.get(position);

		
		//订单编号不为空显示
		if(!TextUtils.isEmpty(order.getOrder_code())){
			viewHolder.codeView.setText(context.getResources().getString(R.string.order_code) + order.getOrder_code());
		} else {
			// The code is cleared explicitly because the view may be a recycled row that still
			// holds another order's code.
			viewHolder.codeView.setText("");
		}
		

		String status = order.getStatus();
		// Only the exact string "1" counts as exchanged; null, empty or any other value shows the
		// unexchanged text.
		if ("1".equals(status)) {
			viewHolder.statusView.setText(context.getResources().getString(R.string.had_exchange));
		} else {
			viewHolder.statusView.setText(context.getResources().getString(R.string.unexchanged));
		}

		//时间与用户不为空时显示
		if(!TextUtils.isEmpty(order.getCreated_at())&&!TextUtils.isEmpty(order.getOrder_user())){
			// The time and the user must both be non-empty; if either is missing, the whole line
			// is blanked. The time is formatted with style 1 of DateUtils2.formatTimestampByStyle
			// and joined to the user by R.string.at_of, with a space on each side.
			viewHolder.timeAndUserView.setText(DateUtils2.formatTimestampByStyle(order.getCreated_at(), 1) + " "
					+ context.getResources().getString(R.string.at_of) + " " + order.getOrder_user());
		} else {
			viewHolder.timeAndUserView.setText("");
		}
		return convertView;
	}

}
