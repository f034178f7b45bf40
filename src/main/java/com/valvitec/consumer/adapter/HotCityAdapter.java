package com.valvitec.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean.OpenCityBean;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater listContainer;
	/**
	 * Current city list; null until setData, and getCount treats null as empty.
	 */
	private List<OpenCityBean.CityList> shops;

	public HotCityAdapter(Context context) {
		this.context = context;
		listContainer = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(List<OpenCityBean.CityList> caipin) {
		this.shops = caipin;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	/**
	 * Returns the same list reference given to setData, or null before setData is called.
	 */
	public List<OpenCityBean.CityList> getAllShopList() {
		return shops;
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView m_listview;

		// On the first use of a cell, inflate it and cache its image and name views in the tag;
		// recycled cells read them back from the tag.
		if (convertView == null) {
			m_listview = new ListItemView();
			convertView = listContainer.inflate(
					R.layout.bms_adapter_hot_grid_item, null);
			m_listview.ivCp = (ImageView) convertView
					.findViewById(R.id.iv_GridItemImage);
			m_listview.tvName = (TextView) convertView
					.findViewById(R.id.tv_Name);
			convertView.setTag(m_listview);
		} else {
			m_listview = (ListItemView) convertView.getTag();
		}

		OpenCityBean.CityList bean = shops.get(position);
		// Matching uses exact string equality on the city name. A name other than these three gets
		// no image call, and a null name throws.
		if (bean.getCity_name().equals("江阴")) {
			MyApplication.getImageLoader(context).displayImage(
					"drawable://" + R.drawable.cityjy, m_listview.ivCp,
					MyApplication.getInstance().getOptionsBySquare());
		} else if (bean.getCity_name().equals("北京")) {
			MyApplication.getImageLoader(context).displayImage(
					"drawable://" + R.drawable.city_bj, m_listview.ivCp,
					MyApplication.getInstance().getOptionsBySquare());
		} else if (bean.getCity_name().equals("上海")) {
			MyApplication.getImageLoader(context).displayImage(
					"drawable://" + R.drawable.cityss, m_listview.ivCp,
					MyApplication.getInstance().getOptionsBySquare());
		}
		// The name is set whether or not a picture matched.
		m_listview.tvName.setText(bean.getCity_name());
		return convertView;
	}

	public final class ListItemView {

		public ImageView ivCp;
		public TextView tvName;
	}

}
