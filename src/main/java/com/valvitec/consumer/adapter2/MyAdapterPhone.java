/*
 * Lists phone number strings for the call dialog, one per phone_list_item row; a null list shows
 * no rows.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;

import java.util.List;

/**
 * 电话号码列表（拨打电话对话框）
 */
public class MyAdapterPhone extends BaseAdapter {
	private Context context;
	private List<String> phones;

	public MyAdapterPhone(Context context, List<String> phones) {
		this.context = context;
		this.phones = phones;
	}

	@Override
	public int getCount() {
		return phones == null ? 0 : phones.size();
	}

	@Override
	public Object getItem(int position) {
		return phones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row is inflated only once and then reused; the number's TextView is looked up and
		// set on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.phone_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_cont)).setText(phones.get(position));
		return convertView;
	}
}
