/*
 * Each row reuses the recycled view when one is given, and its label shows the name of the item at
 * that position.
 */
package com.valvitec.consumer.recruit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.recruit.bean.JobCategoriesBean;
import com.valvitec.consumer.recruit.bean.JobHotCategoriesBean;

import java.util.List;

/**
 * 职位分类网格的适配器：热门分类（JobHotCategoriesBean）或一级分类（JobCategoriesBean），显示名称。
 * 直接持有调用方的列表，列表改变后需notifyDataSetChanged。
 */
public class CategoryAdapter extends BaseAdapter {

	private Context m_context;
	private List<?> m_list;

	public CategoryAdapter(Context context, List<?> list) {
		m_context = context;
		m_list = list;
	}

	@Override
	public int getCount() {
		return m_list.size();
	}

	@Override
	public Object getItem(int position) {
		return m_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent; later calls can get this view back as convertView.
			convertView = View.inflate(m_context, R.layout.yh_recruit_job_adp, null);
		}
		TextView label = (TextView) convertView.findViewById(R.id.three_category_label);
		Object item = m_list.get(position);
		// Items of any other type leave name null, and setText(null) shows an empty label rather
		// than failing.
		String name = null;
		if (item instanceof JobHotCategoriesBean) {
			name = ((JobHotCategoriesBean) item).getName();
		} else if (item instanceof JobCategoriesBean) {
			name = ((JobCategoriesBean) item).getName();
		}
		label.setText(name);
		return convertView;
	}
}
