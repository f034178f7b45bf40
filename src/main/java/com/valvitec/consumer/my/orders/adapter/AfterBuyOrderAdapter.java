/*
 * Supplies rows for the after-sale order list from AfterBuyBean items. Each row shows the shop
 * name, an optional payment time, an optional paid amount and an icon chosen by coupon type. Rows
 * are recycled through an AfterBuyViewHolder kept in the view's tag, so each field is set, hidden
 * or cleared on every bind. setItems replaces the whole list and refreshes the attached view.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.orders.bean.AfterBuyBean;
import com.valvitec.im.lib.util.DateUtils;

import java.util.Date;
import java.util.List;

public class AfterBuyOrderAdapter extends BaseAdapter {

	private Context context;
	private List<AfterBuyBean> items;

	public AfterBuyOrderAdapter(Context context, List<AfterBuyBean> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List<AfterBuyBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AfterBuyViewHolder viewHolder = null;
		if (null == convertView) {
			// Only a newly inflated view does the findViewById lookups; a recycled view reuses the
			// holder from its tag.
			viewHolder = new AfterBuyViewHolder(this);
			convertView = View.inflate(context, R.layout.adapter_after_buy_order, null);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.order_price);
			viewHolder.shopNameView = (TextView) convertView.findViewById(R.id.order_shop_name);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.order_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AfterBuyViewHolder) convertView.getTag();
		}

		AfterBuyBean bean = items.get(position);
		// 店铺名称
		viewHolder.shopNameView.setText(bean.getBusshopname());

		// 获取支付的时间
		if(!TextUtils.isEmpty(bean.getPaytime())){
			viewHolder.timeView.setVisibility(View.VISIBLE);
			viewHolder.timeView.setText(formatPayTime(bean.getPaytime()));
		}else{
			// The time is hidden rather than left alone, so a recycled row does not show the
			// previous order's time.
			viewHolder.timeView.setVisibility(View.GONE);
		}

		// 设置实际支付
		if (!TextUtils.isEmpty(bean.getTrue_money())) {
			viewHolder.priceView.setVisibility(View.VISIBLE);
			String realMoney = MoneyUtils.fenToYuanFixed(bean.getTrue_money());
			viewHolder.priceView.setText(context.getResources().getString(R.string.money_symbol) + realMoney);
		} else {
			// INVISIBLE keeps the price's space in the layout, while the time collapses with GONE.
			viewHolder.priceView.setVisibility(View.INVISIBLE);
		}

		String coupontype = bean.getCoupontype();

		// 根据券类型显示店铺名称右侧图标
		if (!TextUtils.isEmpty(coupontype)) {
			if ("1".equals(coupontype)) {
				setRightDrawable(viewHolder.shopNameView, R.drawable.img_youhuijuan_planb);

			} else if ("2".equals(coupontype)) {
				setRightDrawable(viewHolder.shopNameView, R.drawable.img_tuangoujuan_planb);
			} else if ("3".equals(coupontype)){
				setRightDrawable(viewHolder.shopNameView, R.drawable.img_wangyoujuan_planb);
			} else {
				// Clearing is needed because a recycled row would otherwise keep the previous
				// row's icon; the same applies when the type is empty.
				viewHolder.shopNameView.setCompoundDrawables(null, null, null, null);
			}
		} else {
			viewHolder.shopNameView.setCompoundDrawables(null, null, null, null);
		}

		return convertView;
	}

	/**
	 * Treats the pay time as whole seconds: three zeros are appended as text before parsing, so
	 * "123" becomes 123000 milliseconds for the Date. A string that is not a plain integer makes
	 * Long.parseLong throw NumberFormatException out of getView.
	 */
	private String formatPayTime(String paytime) {

		String timeString = null;
		if(paytime != null){
			// 秒级时间戳补齐为毫秒
			StringBuilder sb = new StringBuilder(paytime).append("000");
			timeString = DateUtils.getTimestampString(new Date(Long.parseLong(sb.toString())), context);
		}
	
		return timeString;
	}

	// 设置右侧ICON 图标
	private void setRightDrawable(TextView tv, int resid) {
		Drawable rightDrawable = context.getResources().getDrawable(resid);
		// setCompoundDrawables uses the drawable's bounds, so the drawable is first sized to its
		// minimum width and height.
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
		tv.setCompoundDrawables(null, null, rightDrawable, null);
	}

}
