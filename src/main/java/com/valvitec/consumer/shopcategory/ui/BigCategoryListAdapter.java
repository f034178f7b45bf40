/*
 * Renders the right-hand list, where each top-level category row shows its name above a
 * non-scrolling grid of its sub-categories. Each row's grid gets a SmallCategoryAdapter that is
 * built once and kept in subAdapterCache by position. setCategories and setSelectedIds clear that
 * cache, so grids are rebuilt with the new data or ids. setHighlight colours one row's title
 * orange, apart from any sub-category selection.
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
import com.valvitec.consumer.shopcategory.bean.BigCategory;
import com.valvitec.consumer.shopcategory.bean.SmallCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BigCategoryListAdapter extends BaseAdapter {
	
	public List<BigCategory> categories;
	/**
	 * Grid adapters keyed by row position. Each is built the first time its row is drawn and
	 * reused until the categories or selected ids change.
	 */
	public Map<Integer, Adapter> subAdapterCache = new HashMap<Integer, Adapter>();
	private Context context;
	/**
	 * Scratch reference to the grid adapter of the row being drawn; it only has meaning inside
	 * getView.
	 */
	private SmallCategoryAdapter subAdapter;
    /** 大类id */
	private String selectedBigId;
    /** 小类id */
	private String selectedSmallId;
	
	public BigCategoryListAdapter(Context context, List<BigCategory> categorys) {
		this.context = context;
		this.categories = categorys;
	}
	
	public BigCategory getCategoryAt(int index) {
		return categories.get(index);
	}
	
	/**
	 * The cache must be cleared because each cached SmallCategoryAdapter was built with the
	 * previous ids. Without this, rows already drawn would keep the old selection.
	 */
	public void setSelectedIds(String bigCategoryId, String smallCategoryId) {
		selectedBigId = bigCategoryId;
		selectedSmallId = smallCategoryId;
		subAdapterCache.clear();
		notifyDataSetChanged();
	}
	
	public void setCategories(List<BigCategory> categories) {
		this.categories = categories;
		subAdapterCache.clear();
		notifyDataSetChanged();
	}
	
	private boolean selectionEnabled;
	private int selectedPosition;
    /**
     * When selectionEnabled is false, every title is drawn black whatever the position.
     */
    public void setHighlight(boolean selectionEnabled,int position){
    	this.selectionEnabled=selectionEnabled;
		this.selectedPosition=position;
    notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return getCategoryAt(position);
	}

	@Override
	public long getItemId(int position) {
        // Row ids are plain positions, so they are not stable across setCategories.
        return position;
    }

	/**
	 * 设置主视图的文字，副视图的文字设置通过适配器进行
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BigCategoryItemHolder holder;
		View rowView = convertView;

		// A recycled row already carries its holder in its tag, so inflation and view lookups
		// happen only for new rows.
		if (rowView == null) {
			rowView = LayoutInflater.from(context).inflate(
					R.layout.shopcategory_item, null);
			holder = new BigCategoryItemHolder();
			// 设置大类分类名称
			holder.titleView = (TextView) rowView
					.findViewById(R.id.category_title_txt);
			holder.gridView = (NoScrollGridView) rowView
					.findViewById(R.id.category_gridview);
			rowView.setTag(holder);
		} else {
			holder = (BigCategoryItemHolder) rowView.getTag();
		}
		// 设置每个大类的名称
		holder.titleView.setText(categories.get(position).getCategory());

		// 缓存每个位置的小类适配器
		if (subAdapterCache.get(position) == null) {
			// On a cache miss, the grid adapter for this position is built from the row's own
			// sub-category list.
			List<SmallCategory> subcategories = categories.get(position).getType();
			// 只对二级适配修改，一级不修改
			if (categories.get(position).getCategory().equals(context.getResources().getString(R.string.shopundefined)) || categories.get(position).getCategory().equals(context.getResources().getString(R.string.shopfood))) {
				// For the categories whose name matches the shopundefined or shopfood string,
				// entries named like shopalltype_complex are removed from the list. For example, a
				// shopfood row with three entries, one of them that one, ends up with two.
				if (subcategories.size()>0) {
					for (int i=0;i<subcategories.size();i++) {
						if (subcategories.get(i).getCategory().equals(context.getResources().getString(R.string.shopalltype_complex))) {
							subcategories.remove(i);
						}
					}
					
				}
			}
			
			// The adapter also receives the parent category name and the big and small ids that
			// are selected at this moment.
			subAdapter = new SmallCategoryAdapter(context,categories.get(position).getType(),categories.get(position).getCategory(),selectedBigId,selectedSmallId);
		
			subAdapterCache.put(position, subAdapter);
		}else{
			subAdapter = (SmallCategoryAdapter) subAdapterCache.get(position);
		}

		// The adapter is set on every bind, because a recycled row's grid may still hold another
		// position's adapter.
		holder.gridView.setAdapter(subAdapter);

		// Only the row at selectedPosition turns orange, and only while highlighting is enabled.
		if (selectionEnabled){
			if (selectedPosition==position) {
				holder.titleView.setTextColor(context.getResources().getColor(R.color.m_OrangeColor));
			}else {
				holder.titleView.setTextColor(Color.BLACK);
			}
		}else{
			holder.titleView.setTextColor(Color.BLACK);
		}
		return rowView;
	}

	

}
