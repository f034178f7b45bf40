/*
 * Shows category names as a left-hand menu. The row whose position equals section is drawn in
 * orange text on a light grey background, and every other row is black on white. setTextColor
 * moves that highlight only when its second argument is "2", and then redraws the list.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.bean.category.Category;

import java.util.List;

public class NearTypeLeftMenuAdapter extends CustomBaseAdapter<Category>{

	Context context;
	/**
	 * Starts at 0, so the first row is highlighted before setTextColor is ever called.
	 */
	private int section = 0;
	
	public NearTypeLeftMenuAdapter(Context context, List<Category> list) {
		super(context,list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_neartype_leftmenu_item, null);
			vh = new ViewHolder();
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_typeleft_name);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Appending "" turns a null category name into the text "null" instead of throwing.
		vh.tv_name.setText(datas.get(position).getCategory()+"");
		if (section == position) {
			vh.tv_name.setTextColor(context.getResources().getColor(R.color.orange));
			vh.tv_name.setBackgroundColor(Color.parseColor("#eff2f4"));
		}else{
			vh.tv_name.setTextColor(Color.BLACK);
			vh.tv_name.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}
	
	private static class ViewHolder {
		TextView tv_name;
	}

	public void setTextColor(int section, String changeColor) {
		if ("2".equals(changeColor)) {
			this.section = section;
			notifyDataSetChanged();
		}
	}
}
