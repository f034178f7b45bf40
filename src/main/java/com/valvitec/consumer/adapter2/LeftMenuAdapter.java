/*
 * Lists category names from TypeListBean items in a left menu and highlights the row at the
 * position last passed to setTextColor, in orange on the bj_s background.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.base.TypeListBean;

import java.util.List;

public class LeftMenuAdapter extends CustomBaseAdapter<TypeListBean> {

	/**
	 * Defaults to 0, so the first row is highlighted before setTextColor is first called.
	 */
	private int changePos;

	public LeftMenuAdapter(Context context, List<TypeListBean> list) {
		super(context, list);
	}

	public void setTextColor(int position) {
		this.changePos = position;
		// The redraw is needed because highlighting is applied only inside getView.
		this.notifyDataSetChanged();
	}

	private static class ViewHolder {
		TextView tv_name;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_left_menu_item, null);
			vh = new ViewHolder();
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_lefttitle);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_name.setText(datas.get(position).getClassname() + "");
		// Both branches set color and background so a recycled row loses any earlier highlight.
		if (changePos == position) {
			vh.tv_name.setTextColor(mContext.getResources().getColor(R.color.orange));
			vh.tv_name.setBackgroundResource(R.drawable.bj_s);
		} else {
			vh.tv_name.setTextColor(Color.BLACK);
			vh.tv_name.setBackgroundColor(Color.WHITE);
		}

		return convertView;
	}

}
