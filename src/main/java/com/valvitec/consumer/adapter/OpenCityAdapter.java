/*
 * Shows the city_name of each OpenCityInfo in a plain list row; the list passed to the constructor
 * must not be null, since getCount reads its size directly.
 */
package com.valvitec.consumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;

import java.util.List;

public class OpenCityAdapter extends BaseAdapter{
	private Context context;
	
	private List<OpenCityInfo> listsCityName;

	public OpenCityAdapter(Context context,List<OpenCityInfo> listsCityName){
		this.context = context;
		this.listsCityName = listsCityName;
	}
	
	@Override
	public int getCount() {
		return listsCityName.size();
	}

	@Override
	public Object getItem(int position) {
		return listsCityName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call, so convertView is never reused.
		View view = View.inflate(context, R.layout.adapter_opencity_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_opencity_name);
		tv.setText(listsCityName.get(position).getCity_name());
		return view;
	}

}
