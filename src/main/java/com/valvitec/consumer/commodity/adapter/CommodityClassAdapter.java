/*
 * List adapter for the top-level commodity classes, showing each class name in one text view. One
 * position at a time is marked as selected and drawn with the theme text colour on white. Every
 * other row is black text on a grey background. Rows reuse recycled views through a tag-held view
 * holder.
 */
package com.valvitec.consumer.commodity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.adapter.BaseListAdapter;
import com.valvitec.consumer.commodity.bean.CommodityClassInfoBean;

import java.util.List;

/**
 * 商品总类适配器【商品一级分类】
 */
public class CommodityClassAdapter extends BaseListAdapter<CommodityClassInfoBean>{
	/**
	 * Defaults to 0, so the first class is highlighted before any selection is made.
	 */
	private int selectedPosition = 0;// 选中的位置  
	
	public CommodityClassAdapter(Context context, List<CommodityClassInfoBean> items) {
		super(context, items);
	}
	/** 
     * 选中 
     */  
	public void setSelectedPosition(int position) {  
		// Any position can be stored; one outside the list simply leaves no row highlighted.
		selectedPosition = position;  
        notifyDataSetChanged();  
    } 
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommodityClassViewHolder holder;
		// A fresh row is inflated only when there is no recycled view; otherwise the holder stored
		// in its tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_commodity_class, parent, false);
			holder = new CommodityClassViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.grid_text);
			convertView.setTag(holder);
		} else {
			holder = (CommodityClassViewHolder) convertView.getTag();
		}

		holder.nameText.setText(""+items.get(position).getClassname());
		// Both branches set text and background colours, so a recycled row never keeps the look of
		// its earlier position.
		if(selectedPosition == position) {  
			holder.nameText.setTextColor(context.getResources().getColor(R.color.wz_commons_theme_color));
			holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {  
        	holder.nameText.setTextColor(Color.BLACK);
        	holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.e8e8e8));
        } 
		return convertView;
	}

	

}
