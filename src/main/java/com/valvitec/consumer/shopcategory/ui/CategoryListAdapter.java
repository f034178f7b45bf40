/*
 * Builds the main list of the shop category screen. Each row shows a big category's name above a
 * non-scrolling grid of its small categories. getView binds the name, creates a
 * ShopSmallCategoryAdapter for a position on its first bind and caches it, then colours the name
 * from the state given to setChecked. The selected ids and the flag and mode values are captured
 * into each grid adapter when that adapter is created.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.shopcategory.bean.BigCategory;
import com.valvitec.consumer.shopcategory.bean.SmallCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryListAdapter extends BaseAdapter {

	private FragmentActivity context;
	/**
	 * Public, but assigning it directly skips the adapterCache clear that setCategories performs,
	 * so cached grids would keep showing the old rows.
	 */
	public List<BigCategory> categories;

	/**
	 * Read only while checked is true, so until setChecked is called no row gets the checked
	 * colour, not even row 0.
	 */
	private int checkedPosition;
	private boolean checked;

	private String selectedPid;
	private String selectedId;
	private ShopSmallCategoryAdapter smallAdapter;
	/**
	 * Holds the small-category adapters by row position; each is built only on the first bind of
	 * that position. setSelected leaves these entries in place; setCategories clears the cache.
	 */
	public Map<Integer, Adapter> adapterCache = new HashMap<Integer, Adapter>();
	private int flag;

	private int mode; // mode为0时返回选择结果，否则打开商城分类列表

	public CategoryListAdapter(FragmentActivity context,
			final List<BigCategory> categories, int flag, int mode) {
		this.context = context;
		this.categories = categories;
		this.flag = flag;
		this.mode = mode;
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

		// A null list gives an empty list view instead of an exception.
		return null == categories ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return getBigCategory(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay stable across setCategories.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// General ListView optimization code.
		CategoryRowHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shopcategory, parent, false);
			holder = new CategoryRowHolder();
			holder.label = (TextView) convertView.findViewById(R.id.search_category_list_label);
			holder.grid = (NoScrollGridView) convertView
					.findViewById(R.id.gridView);
			convertView.setTag(holder);
		} else {
			holder = (CategoryRowHolder) convertView.getTag();
		}

		//大分类的名字
		holder.label.setText(categories.get(position).getCategory());

		// The cache is keyed by position, so a row's grid adapter, with the ids and flags captured
		// in it, survives view recycling.
		if (adapterCache.get(position) == null) {
			// 处理小分类中门票的小分类与景点分开
			List<SmallCategory> type = categories.get(position).getType();
			// Ticket entries are stripped only when the big category's name exactly equals one of
			// the two string resources and it has small categories.
			if ((categories.get(position).getCategory().equals(context.getResources().getString(R.string.category_title_ranks)) || categories.get(
					position).getCategory().equals(context.getResources().getString(R.string.category_title_sites))) && type.size() > 0) {
				for (int i = 0; i < type.size(); i++) {
					SmallCategory category = type.get(i);
					String category_ticket = context.getResources().getString(R.string.category_title_ticket);
					if (category.getCategory().equals(category_ticket)) {
						// Decrementing i after remove rechecks the element that shifted into slot
						// i. For example, [ticket, ticket, x] loses both tickets and keeps x.
						type.remove(i);
						i--;
					}
				}
			}
			// 小分类的adapter
			smallAdapter = new ShopSmallCategoryAdapter(context, categories.get(
					position).getType(),
					categories.get(position).getCategory(), selectedPid,
					selectedId, flag, mode);
			// The smallAdapter field holds only the adapter of the row most recently bound; the
			// map is what keeps each row's adapter.
			adapterCache.put(position, smallAdapter);
		} else {
			smallAdapter = (ShopSmallCategoryAdapter) adapterCache.get(position);
		}
		// 小分类的GridView
		holder.grid.setAdapter(smallAdapter);

		// 根据用户的选择设置大分类的字色
		if (checked) {
			// Only the checked row takes the resource colour; every other row, and all rows while
			// checked is false, are black.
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
