/*
 * Keeps the activity's two lists in step when a big category is tapped. It marks the row checked,
 * raises suppressScrollSelect, highlights and jumps to the matching row in the sub-category list,
 * and moves the big-category highlight.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.view.View;
import android.widget.AdapterView;

class BigCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final ShopCategoryActivity activity;

	BigCategoryItemClickListener(ShopCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 记录点中状态
		activity.bigCategoryList.setItemChecked(position, true);

		activity.suppressScrollSelect = true;
		activity.subCategoryAdapter.setChecked(true, position);
		// The same index is used for both lists, so the sub-category list must hold one row per
		// big category in the same order.
		activity.subCategoryList.setSelection(position);
		activity.bigCategoryAdapter.setSelectedPosition(position);
	}
}
