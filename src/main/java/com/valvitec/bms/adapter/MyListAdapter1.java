/*
 * List adapter that shows each Bms_MyBean's name in a left menu row. It reuses convertView when
 * one is given and treats a null list as empty.
 */
package com.valvitec.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.bms.bean.Bms_MyBean;
import com.valvitec.consumer.R;

import java.util.List;

/**
 * 百秒送左侧大类列表：每行显示大类名称。
 */
public class MyListAdapter1 extends BaseAdapter {

	private Context mContext;
	private List<Bms_MyBean> mList;

	public MyListAdapter1(Context context, List<Bms_MyBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Bms_MyBean getItem(int position) {
		// Unlike getCount, this has no null check; it depends on callers passing only positions
		// below getCount.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_left_menu_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_lefttitle);
		// Reads the bean's public name field directly, so a null name shows an empty row.
		name.setText(getItem(position).name);
		return convertView;
	}
}
