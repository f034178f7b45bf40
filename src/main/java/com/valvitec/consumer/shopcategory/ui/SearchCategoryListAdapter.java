/*
 * Lists big categories for the search screen, with each row pairing a category name with a grid of
 * its small categories. getView builds a SearchSmallCategoryAdapter for a position on its first
 * bind and caches it. Before that, it drops ticket entries from two named big categories, and
 * afterwards it colours the name from the state given to setChecked. The SearchParamsCallback
 * given to the constructor is passed to every grid adapter built here.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.searchshops.ui.SearchParamsCallback;
import com.valvitec.consumer.shopcategory.bean.BigCategory;
import com.valvitec.consumer.shopcategory.bean.SmallCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索时分类下全部的listview的Adapter
 */
public class SearchCategoryListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Public, but a direct assignment bypasses the cache clear done by setCategories, leaving
	 * grids bound to the old list.
	 */
	public List<BigCategory> categories;

	/**
	 * Used only while checked is true, so before setChecked is called every name is black.
	 */
	private int checkedPosition;
	private boolean checked;

	private String selectedPid;
	private String selectedId;
	private SearchSmallCategoryAdapter smallAdapter;
	/**
	 * Holds the small-category adapters by row position; each is built only on the first bind.
	 * Later setSelected calls do not reach adapters already cached; setCategories clears the cache.
	 */
	public Map<Integer, Adapter> adapterCache = new HashMap<Integer, Adapter>();
	
	/**
	 * Never called by this adapter; it is only forwarded into each new SearchSmallCategoryAdapter.
	 */
	private SearchParamsCallback searchListener;

	public SearchCategoryListAdapter(Context context,
			final List<BigCategory> categories,SearchParamsCallback searchListener) {
		this.context = context;
		this.categories = categories;
		this.searchListener = searchListener;
	}

	public BigCategory getBigCategory(int position) {
		return categories.get(position);
	}

	public void setSelected(String selectedPid, String selectedId) {
		this.selectedPid = selectedPid;
		this.selectedId = selectedId;
		notifyDataSetChanged();
	}

	public void setCategories(List<BigCategory> categories) {
		this.categories = categories;
		adapterCache.clear();
		notifyDataSetChanged();
	}

	public void setChecked(boolean checked, int checkedPosition) {
		this.checked = checked;
		this.checkedPosition = checkedPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list makes the view empty rather than throwing.
		return null == categories ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return getBigCategory(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they carry no identity across setCategories.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// General ListView optimization code.
		SearchCategoryRowHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shopcategory, null);
			holder = new SearchCategoryRowHolder();
			holder.label = (TextView) convertView.findViewById(R.id.search_category_list_label);
			holder.grid = (NoScrollGridView) convertView
					.findViewById(R.id.gridView);
			convertView.setTag(holder);
		} else {
			holder = (SearchCategoryRowHolder) convertView.getTag();
		}

		holder.label.setText(categories.get(position).getCategory());
		// A cache miss is the only time the ticket filtering and adapter construction run for a
		// position.
		if (adapterCache.get(position) == null) {
			// 处理小分类中门票的小分类与景点分开
			List<SmallCategory> type = categories.get(position).getType();
			// Stripping applies only when the name exactly equals one of the two string resources
			// and the small list is non-empty.
			if ((categories.get(position).getCategory().equals(context.getResources().getString(R.string.category_title_ranks)) || categories.get(
					position).getCategory().equals(context.getResources().getString(R.string.category_title_sites))) && type.size() > 0) {
				for (int i = 0; i < type.size(); i++) {
					SmallCategory category = type.get(i);
					String category_ticket = context.getResources().getString(R.string.category_title_ticket);
					if (category.getCategory().equals(category_ticket)) {
						type.remove(i);
						// Stepping i back after remove makes the loop recheck the element that
						// slid into slot i, so adjacent ticket entries are both removed.
						i--;
					}
				}
			}
			// selectedPid and selectedId are read at this moment, so the grid highlights whatever
			// was selected when its row was first bound.
			smallAdapter = new SearchSmallCategoryAdapter(context, categories.get(
					position).getType(),
					categories.get(position).getCategory(), selectedPid,
					selectedId,searchListener);
			adapterCache.put(position, smallAdapter);
		} else {
			// The cast holds because this adapter only ever puts SearchSmallCategoryAdapter
			// instances into the map.
			smallAdapter = (SearchSmallCategoryAdapter) adapterCache.get(position);
		}
		holder.grid.setAdapter(smallAdapter);

		// Only the row at checkedPosition gets the resource colour, and only while checked is
		// true.
		if (checked) {
			if (checkedPosition == position) {
				holder.label.setTextColor(context.getResources().getColor(
						R.color.item_category_title));
			} else {
				holder.label.setTextColor(Color.BLACK);
			}
		} else {
			holder.label.setTextColor(Color.BLACK);
		}

		return convertView;
	}
}
