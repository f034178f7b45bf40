/*
 * Feeds a grid of hot cities, one cell per HotCityInfo showing its picture and name. setData keeps
 * the caller's list by reference and refreshes the view. getView reuses recycled cells through a
 * ListItemView holder stored as the cell's tag.
 */
package com.valvitec.consumer.city.selectcity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.city.hotcitys.bean.HotCityInfo;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {

	private Context m_Context;
	private LayoutInflater m_ListContainer;
	private List<HotCityInfo> m_HotCityList;

	/**
	 * 实例化Adapter
	 * 
	 * @param pContext
	 */
	public HotCityAdapter(Context pContext) {

		this.m_Context = pContext;
		this.m_ListContainer = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public List<HotCityInfo> getAllShopList() {

		return m_HotCityList;
	}

	@Override
	public int getCount() {
		// A null list, before setData, counts as empty so nothing is drawn; getItem and getView
		// are only asked for positions below this count.
		return (null == m_HotCityList ? 0 : m_HotCityList.size());
	}

	@Override
	public Object getItem(int position) {
		return m_HotCityList.get(position);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an id names a slot, not a particular city, across
		// setData calls.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView itemView = null;
		// 自定义视图
		if (convertView == null) {
			itemView = new ListItemView();
			// 获取listItem布局文件的视图
			convertView = m_ListContainer.inflate(R.layout.item_hotcity_content, parent, false);
			// 城市图片
			itemView.m_CityImg = (ImageView) convertView.findViewById(R.id.item_hotcity_content_img);
			itemView.m_CityNameTxt = (TextView) convertView.findViewById(R.id.item_hotcity_content_txt);
			convertView.setTag(itemView);
		} else {
			// For a recycled cell, reuse the holder set on first inflation instead of looking the
			// views up again.
			itemView = (ListItemView) convertView.getTag();
		}
		HotCityInfo city = this.m_HotCityList.get(position);

		if (!TextUtils.isEmpty(city.getPicurl())) {
			ImageLoader.getInstance().displayImage(city.getPicurl(), itemView.m_CityImg, ImageLoaderConfig.buildSquareOptions(R.drawable.ic_errorpic_rect));
		} else {
			// With no picture URL, cancel any load still bound to this recycled ImageView and
			// clear it, so the previous city's image doesn't show.
			ImageLoader.getInstance().cancelDisplayTask(itemView.m_CityImg);
			itemView.m_CityImg.setImageDrawable(null);
		}
		itemView.m_CityNameTxt.setText(city.getCity_name());
		return convertView;
	}

	public void setData(List<HotCityInfo> listarray) {

		this.m_HotCityList = listarray;
		notifyDataSetChanged();
	}

	public final class ListItemView {

		public ImageView m_CityImg;
		public TextView m_CityNameTxt;
	}
}
