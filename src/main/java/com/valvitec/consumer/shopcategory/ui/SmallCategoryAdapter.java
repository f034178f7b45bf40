/*
 * Supplies small categories to a grid whose taps return a selection to the calling activity. The
 * constructor pads the list to a multiple of three and captures the selected ids. getView labels
 * and colours each cell and attaches a SmallCategoryClickListener, which reads categories, context
 * and title from this adapter.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.shopcategory.bean.SmallCategory;

import java.util.List;

public class SmallCategoryAdapter extends BaseAdapter {
	
	public List<SmallCategory> categories;
	/**
	 * This must be an Activity, because SmallCategoryClickListener casts it to one when a cell is
	 * tapped.
	 */
	public Context context;
	
	/**
	 * 传递过来的标题
	 */
	String title;
	
	private String selectedPid;
	private String selectedId;

	public SmallCategoryAdapter(Context context, List<SmallCategory> categories,
			String title, String selectedPid, String selectedId) {
		this.context = context;
		this.categories = categories;
		// Pads the caller's list in place. For example, 5 entries become 6 with one blank
		// SmallCategory("") filler.
		while (categories.size() % 3 != 0) {
			categories.add(new SmallCategory(""));
		}
		this.selectedPid = selectedPid;
		this.selectedId = selectedId;
		this.title = title;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A single field reassigned on each getView call, so it only refers to the last cell bound.
	 */
	SmallCategoryHolder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new SmallCategoryHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_smallshopcategory2, null);
			holder.label = (TextView) convertView.findViewById(R.id.small_category_label);
			convertView.setTag(holder);
		} else {
			holder = (SmallCategoryHolder) convertView.getTag();
		}
		// An entry with a pid but no id is labelled "全部"; an entry with an id, or with no pid,
		// shows its own name.
		if (!TextUtils.isEmpty(categories.get(position).getId()) || TextUtils.isEmpty(categories.get(position).getPid())) {
			holder.label.setText(categories.get(position).getCategory());
		} else {
			holder.label.setText("全部");
		}
		
		// 如果有选中的标识,设置选中的分类的字色为红色
		if (!TextUtils.isEmpty(selectedPid) && !TextUtils.isEmpty(categories.get(position).getPid()) && categories.get(position).getPid().equals(selectedPid)) {
			// Within the matching pid, an empty selected id highlights the id-less entry. For
			// example, selectedPid "4" with selectedId "" highlights only the "全部" cell of
			// category "4".
			if (TextUtils.isEmpty(selectedId) && TextUtils.isEmpty(categories.get(position).getId())) {
				holder.label.setTextColor(Color.parseColor("#e4393c"));
			} else if (!TextUtils.isEmpty(selectedId) && !TextUtils.isEmpty(categories.get(position).getId()) && categories.get(position).getId().equals(selectedId)) {
				holder.label.setTextColor(Color.parseColor("#e4393c"));
			} else {
				holder.label.setTextColor(Color.parseColor("#666666"));
			}
		} else {
			holder.label.setTextColor(Color.parseColor("#666666"));
		}
		
		// 处理子分类的点击事件
		holder.label.setOnClickListener(new SmallCategoryClickListener(this, position));
		return convertView;
	}
}
