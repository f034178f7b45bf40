/*
 * Adapter that shows one row per open city, displaying only its city name. The list starts unset
 * and counts as empty until setM_CityNameList supplies one. That setter stores the list and asks
 * the view to redraw.
 */
package com.valvitec.consumer.city.selectcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;

import java.util.List;

/**
 * 类说明：展示已经开通的城市
 */
public class OpenCityAdapter extends BaseAdapter {

	/**
	 * Used only to get the inflater for rows.
	 */
	private Context m_Context;
	// 城市名称集合
	private List<OpenCityInfo> m_CityNameList;

	public OpenCityAdapter(Context context) {
		super();
		this.m_Context = context;
	}

	@Override
	public int getCount() {
		// 列表尚未设置时按空列表处理
		return m_CityNameList == null ? 0 : m_CityNameList.size();
	}

	@Override
	public Object getItem(int position) {
		// Assumes a list has been set; position comes from the list view and stays below getCount.
		return m_CityNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = LayoutInflater.from(m_Context).inflate(R.layout.city_list_item, parent, false);
		((TextView) itemView.findViewById(R.id.cityNametxt)).setText(m_CityNameList.get(position).getCity_name());
		return itemView;
	}

	/**
	 * Keeps the caller's list object itself, so later edits to it appear on the next redraw.
	 */
	public void setM_CityNameList(List<OpenCityInfo> m_CityNameList) {
		this.m_CityNameList = m_CityNameList;
		notifyDataSetChanged();
	}

}
