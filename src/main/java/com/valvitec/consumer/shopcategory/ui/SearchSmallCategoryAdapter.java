/*
 * Supplies one big category's small categories to a grid on the search screen. The constructor
 * pads the list until its size is a multiple of three. getView labels each cell and highlights the
 * entry matching the selected big and small ids. Each bound cell gets a fresh
 * CategoryItemClickListener built from this adapter and the cell's position.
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
import com.valvitec.consumer.searchshops.ui.SearchParamsCallback;
import com.valvitec.consumer.shopcategory.bean.SmallCategory;

import java.util.List;

public class SearchSmallCategoryAdapter extends BaseAdapter {

	public List<SmallCategory> categories;
	public Context context;

	String title;
	SearchParamsCallback searchListener;

	private String selectedPid;
	private String selectedId;

	public SearchSmallCategoryAdapter(Context context,
			List<SmallCategory> categories, String title, String selectedPid,
			String selectedId,SearchParamsCallback  searchListener) {
		this.context = context;
		this.categories = categories;
		// Pads the caller's own list in place. For example, 7 entries become 9 with two
		// SmallCategory("") fillers, while an empty list stays empty.
		while (categories.size() % 3 != 0) {
			categories.add(new SmallCategory(""));
		}
		this.selectedPid = selectedPid;
		this.selectedId = selectedId;
		this.title = title;
		this.searchListener = searchListener;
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
	 * The holder is a field overwritten on every getView call, so it only refers to the cell bound
	 * most recently.
	 */
	CategoryTextHolder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new CategoryTextHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_smallshopcategory, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.shop_small_category_label);
			convertView.setTag(holder);
		} else {
			holder = (CategoryTextHolder) convertView.getTag();
		}
		// An entry shows its own name when it has an id or has no pid. An entry with a pid but no
		// id is that big category's "全部" entry.
		if (!TextUtils.isEmpty(categories.get(position).getId())
				|| TextUtils.isEmpty(categories.get(position).getPid())) {
			holder.textView.setText(categories.get(position).getCategory());
		} else {
			holder.textView.setText("全部");
		}

		// Highlighting needs the entry's pid to equal the selected pid. An empty selected id then
		// highlights the id-less entry, and a non-empty one highlights the entry with the same id.
		// For example, pid "5" with selectedId "" highlights the "全部" cell of category "5".
		if (!TextUtils.isEmpty(selectedPid)
				&& !TextUtils.isEmpty(categories.get(position).getPid())
				&& categories.get(position).getPid().equals(selectedPid)) {
			if (TextUtils.isEmpty(selectedId)
					&& TextUtils.isEmpty(categories.get(position).getId())) {
				holder.textView.setTextColor(Color.parseColor("#FA702C"));
			} else if (!TextUtils.isEmpty(selectedId)
					&& !TextUtils.isEmpty(categories.get(position).getId())
					&& categories.get(position).getId().equals(selectedId)) {
				holder.textView.setTextColor(Color.parseColor("#FA702C"));
			} else {
				holder.textView.setTextColor(Color.parseColor("#666666"));
			}
		} else {
			holder.textView.setTextColor(Color.parseColor("#666666"));
		}

		// 处理子分类的点击事件
		holder.textView.setOnClickListener(new CategoryItemClickListener(this, position));
		return convertView;
	}
}
