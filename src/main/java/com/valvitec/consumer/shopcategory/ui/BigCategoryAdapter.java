/*
 * Renders the left-hand list of top-level category names and marks one row as selected. Callers
 * move the mark with setSelectedPosition, which redraws the list. getView reuses recycled rows
 * through a BigCategoryViewHolder kept in each row's tag.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.adapter.BaseListAdapter;
import com.valvitec.consumer.shopcategory.bean.BigCategory;

import java.util.List;

public class BigCategoryAdapter  extends BaseListAdapter<BigCategory>{
	/**
	 * Index of the highlighted row; it starts at 0, so the first row is marked before any
	 * selection is made.
	 */
	private int selectedPosition = 0;
	private Context context;

	public BigCategoryAdapter(Context context, List<BigCategory> categorys){
		super(context, categorys);
		this.context=context;
	}
	
	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BigCategoryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shopcategory_bigcat_item, parent, false);
			holder = new BigCategoryViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.bigcategory_txt);
			convertView.setTag(holder);
		} else {
			holder = (BigCategoryViewHolder) convertView.getTag();
		}
		
		// String concatenation shows the text "null" when getCategory() returns null, rather than
		// passing null to setText.
		holder.textView.setText(""+items.get(position).getCategory());
		// Both branches set the text colour and the background, so a recycled row that was once
		// selected never keeps the orange style.
		if (selectedPosition ==  position) {
			holder.textView.setTextColor(context.getResources().getColor(R.color.m_OrangeColor)); 
			holder.textView.setBackgroundResource(R.drawable.category_list_item_bg1);
		} else {
			holder.textView.setTextColor(Color.BLACK); 
			holder.textView.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

}
