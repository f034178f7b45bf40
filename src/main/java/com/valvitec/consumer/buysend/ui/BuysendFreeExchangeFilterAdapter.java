/*
 * List adapter for the free-exchange filter popup. It shows price levels or categories depending
 * on filterType and marks with a check icon the row whose index equals the activity's selected
 * index. Rows reuse recycled views through a FilterViewHolder stored as the view tag.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.bean.FrEhgCategoryBean;
import com.valvitec.consumer.buysend.bean.FrEhgPriceBean;

import java.util.List;

class BuysendFreeExchangeFilterAdapter extends BaseAdapter {

	final BuysendFreeExchangeActivity activity;
	/**
	 * 0 selects the price list. Any other value makes getCount and getItem use categories.
	 */
	private int filterType;
	private List<FrEhgCategoryBean> categories;
	private List<FrEhgPriceBean> prices;

	/**
	 * Argument order matters: the first list is prices and the second is categories. The lists are
	 * raw, so a wrong element type shows up only as a ClassCastException when a row is bound.
	 */
	public BuysendFreeExchangeFilterAdapter(BuysendFreeExchangeActivity activity, List list, List list1, int i) {
		this.activity = activity;
		this.prices = list;
		this.categories = list1;
		this.filterType = i;
	}

	public int getCount() {
		if (filterType == 0)
			return prices.size();
		else
			return categories.size();
	}

	public Object getItem(int i) {
		if (filterType == 0)
			return prices.get(i);
		else
			return categories.get(i);
	}

	/**
	 * Ids are simply the row positions.
	 */
	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		FilterViewHolder filterViewHolder;
		// A row is inflated only when no recycled view is offered, and its child views are looked
		// up once and kept in the holder.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_frexchangefilter_listitem, viewgroup, false);
			filterViewHolder = new FilterViewHolder(this);
			filterViewHolder.label = (TextView) view.findViewById(R.id.item_frefilter_listitem);
			filterViewHolder.checkIcon = (ImageView) view.findViewById(R.id.iv_check);
			view.setTag(filterViewHolder);
		} else {
			filterViewHolder = (FilterViewHolder) view.getTag();
		}

		switch (filterType) {
			case 0:
				FrEhgPriceBean priceBean = prices.get(i);
				filterViewHolder.label.setText(priceBean.getLevel_name());
				// The icon is hidden explicitly on the else path because a recycled row may still
				// show it from an earlier position.
				if (activity.selectedPriceIndex == i)
					filterViewHolder.checkIcon.setVisibility(View.VISIBLE);
				else
					filterViewHolder.checkIcon.setVisibility(View.GONE);
				break;
			case 1:
				FrEhgCategoryBean categoryBean = categories.get(i);
				filterViewHolder.label.setText(categoryBean.getCategory_name());
				if (activity.selectedCategoryIndex == i)
					filterViewHolder.checkIcon.setVisibility(View.VISIBLE);
				else
					filterViewHolder.checkIcon.setVisibility(View.GONE);
				break;
		}
		return view;
	}
}
