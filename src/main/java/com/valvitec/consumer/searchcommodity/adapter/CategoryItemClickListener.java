/*
 * Opens the product search result screen when a subcategory cell in a category grid is tapped,
 * using the subcategory's name as the search keyword.
 */
package com.valvitec.consumer.searchcommodity.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.searchcommodity.bean.CategoryBean;
import com.valvitec.consumer.searchcommodity.products.SearchProductResultActivity;

import java.util.List;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryExpandableAdapter adapter;
    /**
     * Holds CategoryBean.SubListBean items, each cast on use, so the grid's positions must index
     * this same list.
     */
    final List subList;
    final CategoryBean category;

    CategoryItemClickListener(CategoryExpandableAdapter adapter, List subList, CategoryBean category) {
        this.adapter = adapter;
        this.subList = subList;
        this.category = category;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(adapter.context, SearchProductResultActivity.class);
        intent.putExtra("keyword", ((CategoryBean.SubListBean) subList.get(position)).getCategory_name());
        // The category filter joins three ids with hyphens: parent category, category, then
        // subcategory. For ids 1, 12 and 305 it is "1-12-305".
        intent.putExtra("wzcategory", category.getParent_category_id() + "-" +
                category.getCategory_id() + "-" + ((CategoryBean.SubListBean) subList.get(position)).getCategory_id());
        // The "onlineypay" extra is always the string "1" on this path.
        intent.putExtra("onlineypay", "1");
        adapter.context.startActivity(intent);
    }
}
