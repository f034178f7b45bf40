/*
 * Renders the big-category list as rows with a text label and an icon, and highlights the one row
 * whose index was last passed to setSelectedPosition. getView compares each bound position with
 * that index to choose the label colour and whether the icon shows. Row views are reused through a
 * holder kept in the view tag.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.adapter.BaseListAdapter;
import com.valvitec.consumer.shopcategory.bean.BigCategory;

import java.util.List;

public class BigCategoryAdapter2 extends BaseListAdapter<BigCategory> {
	/**
	 * Starts at 0, so the first row looks selected before setSelectedPosition is ever called. An
	 * index outside the list highlights no row.
	 */
	private int selectedPosition = 0;
	private Context context;

	public BigCategoryAdapter2(Context context, List<BigCategory> categories) {
		super(context, categories);
		this.context = context;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;

		// Without this rebind, rows already on screen keep their old colouring until they are
		// scrolled off and back.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BigCategoryHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(super.context).inflate(
					R.layout.item_bigshopcategory2, parent, false);
			holder = new BigCategoryHolder();
			holder.label = (TextView) convertView.findViewById(R.id.category);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (BigCategoryHolder) convertView.getTag();
		}

		// Concatenating with "" shows a null category as the text "null" instead of throwing.
		holder.label.setText(""+items.get(position).getCategory());

		if (selectedPosition == position) {
			holder.label.setTextColor(Color.parseColor("#e4393c"));
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.label.setTextColor(Color.parseColor("#333333"));
			// INVISIBLE keeps the icon's space, unlike GONE, so labels stay aligned whether or not
			// the row is selected.
			holder.icon.setVisibility(View.INVISIBLE);
		}
		holder.label.setGravity(Gravity.CENTER);

		return convertView;
	}
}
