/*
 * Shows the data packages offered for a phone number as a list. One shared flag switches every row
 * between a normal look and a greyed-out one. Setting the list or the flag redraws all rows, and
 * rows are recycled through a view holder kept as the view tag.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.moreinteresting.bean.MobileData;

import java.util.List;

public class MobileDataAdapter extends BaseAdapter {
	private List<MobileData> dataList;
	private Context context;
	/**
	 * When true, every row hides its price and uses the greyed colour and selected background. The
	 * item click listeners return early while it is true, so no package can be chosen.
	 */
	public boolean selected;

	public MobileDataAdapter(Context context ) {
		this.context = context;
	}

	public void setDataList(List<MobileData> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A list not yet set counts as empty, so no rows show before setDataList is called.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int i) {
		return dataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		MobileDataViewHolder holder;
		// A new row is inflated and its views looked up once; a recycled row reuses the holder
		// stored in its tag.
		if ( convertView == null ) {
			holder = new MobileDataViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.moreinteresting_item_mobile_data, viewGroup, false);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
			holder.priceText = (TextView) convertView.findViewById(R.id.priceText);
			convertView.setTag(holder);
		} else {
			holder = (MobileDataViewHolder) convertView.getTag();
		}

		MobileData data = dataList.get(i);

		// Both branches set all three properties, because a recycled row may still carry the other
		// state's look.
		if (selected) {
			holder.priceText.setVisibility(View.GONE);
			holder.contentText.setTextColor(context.getResources().getColor(R.color.font_third_color));
			holder.layout.setBackgroundResource(R.drawable.bg_mobile_price_selected);
		} else {
			holder.priceText.setVisibility(View.VISIBLE);
			holder.contentText.setTextColor(context.getResources().getColor(R.color.font_black_color));
			holder.layout.setBackgroundResource(R.drawable.bg_mobile_phone_card);
		}

		// The content and the sale price are both converted from cents to yuan before the unit
		// text is appended.
		holder.contentText.setText(MoneyUtils.centsToYuan(data.getProdContent())+"元");
		holder.priceText.setText("售价"+MoneyUtils.centsToYuan(data.getTrue_money())+"元");
		return convertView;
	}

}
