/*
 * Backs a list view with one row per BuySQuanBean. The count and the items come from the list
 * given to the constructor, and getView fills each row with the rule, the shop name and the date
 * range.
 */
package com.valvitec.consumer.buysend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.bean.BuySQuanBean;
import com.valvitec.datetime.DateUtils2;

import java.util.List;

/**
 * 我的抵价券列表：券规则、适用商家与有效期
 */
public class QuanListAdapter extends BaseAdapter {
	private List<BuySQuanBean> quans;
	private Context context;

	public QuanListAdapter(List<BuySQuanBean> quans, Context context) {
		// The list reference is stored, not copied, so getCount and getView see any later changes
		// to that list.
		this.quans = quans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return quans == null ? 0 : quans.size();
	}

	@Override
	public Object getItem(int position) {
		return quans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_buysend_quan, parent, false);
		}
		// Each row sets all three texts, so a recycled view never shows the previous coupon's
		// data. An empty or null shop_name shows the all-shops text, and the dates are start and
		// end in yyyy.MM.dd, joined by a hyphen.
		BuySQuanBean quan = quans.get(position);
		((TextView) convertView.findViewById(R.id.tv_quan_rule)).setText(quan.coupon_rule);
		((TextView) convertView.findViewById(R.id.tv_quan_shop)).setText(TextUtils.isEmpty(quan.shop_name) ? "全部买送商户可用" : quan.shop_name);
		((TextView) convertView.findViewById(R.id.tv_quan_date)).setText(DateUtils2.formatUnixTime(quan.start_at, "yyyy.MM.dd") + "-"
				+ DateUtils2.formatUnixTime(quan.end_at, "yyyy.MM.dd"));
		return convertView;
	}
}
