/*
 * Renders a list of SelectMoneyBean entries as selectable cards showing amount, shop name and
 * validity period. The status string picks the colors: "0" draws text in dark #272636, "1" draws
 * it in gray #cccccc with (已使用) after the period, and any other value draws it gray with no
 * suffix. Each bean's isClick flag chooses between the checked and unchecked card background, so
 * selection lives in the beans rather than in the adapter.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;

import java.util.List;

public class SelectMoneyAdapter extends BaseAdapter {

	/**
	 * Held by reference: toggling a bean's isClick and then calling notifyDataSetChanged redraws
	 * that card's background.
	 */
	private List<SelectMoneyBean> list;
	private Context context;

	public SelectMoneyAdapter(Context context, List<SelectMoneyBean> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.adapter_select_money, null);
			mHolder = new ViewHolder();
			mHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_money_adapter_price);
			mHolder.tv_shopname = (TextView) convertView
					.findViewById(R.id.tv_money_adapter_shopname);
			mHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_money_adapter_time);
			mHolder.rl_root = (LinearLayout) convertView
					.findViewById(R.id.rl_money_adapter_root);
			mHolder.tv_qian = (TextView) convertView.findViewById(R.id.tv_qian);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		SelectMoneyBean bean = list.get(position);
		// The amount text is AfterBuyAdapter.getYuan applied to the bean's give_money.
		mHolder.tv_price.setText(AfterBuyAdapter.getYuan(bean.getPrice()));
		mHolder.tv_shopname.setText("消费商户: " + bean.getShopName());
		//0 未使用  1已使用
		if("0".equals(bean.getStatus())){
			mHolder.tv_time.setText("有效期" + bean.getStartTime() + "至"
					+ bean.getEndTime());
			mHolder.tv_price.setTextColor(Color.parseColor("#272636"));
			mHolder.tv_shopname.setTextColor(Color.parseColor("#272636"));
			mHolder.tv_time.setTextColor(Color.parseColor("#272636"));
			mHolder.tv_qian.setTextColor(Color.parseColor("#272636"));
		}else if("1".equals(bean.getStatus())){
			mHolder.tv_time.setText("有效期" + bean.getStartTime() + "至"
					+ bean.getEndTime()+"(已使用)");
			mHolder.tv_price.setTextColor(Color.parseColor("#cccccc"));
			mHolder.tv_shopname.setTextColor(Color.parseColor("#cccccc"));
			mHolder.tv_time.setTextColor(Color.parseColor("#cccccc"));
			mHolder.tv_qian.setTextColor(Color.parseColor("#cccccc"));
		}else{
			mHolder.tv_time.setText("有效期" + bean.getStartTime() + "至"
					+ bean.getEndTime());
			mHolder.tv_price.setTextColor(Color.parseColor("#cccccc"));
			mHolder.tv_shopname.setTextColor(Color.parseColor("#cccccc"));
			mHolder.tv_time.setTextColor(Color.parseColor("#cccccc"));
			mHolder.tv_qian.setTextColor(Color.parseColor("#cccccc"));
		}
		// Set on every bind so a recycled card does not keep another entry's selection look.
		mHolder.rl_root
				.setBackgroundResource(bean.isClick() ? R.drawable.money_check
						: R.drawable.money_uncheck);
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_price;
		private TextView tv_shopname;
		private TextView tv_time;
		private TextView tv_qian;
		private LinearLayout rl_root;

	}
}
