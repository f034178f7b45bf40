/*
 * Handles a tap on a primary category row by checking that row, marking it in both adapters and
 * scrolling the secondary list to the same index.
 */
package com.valvitec.consumer.baseui.view;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryPopupWindow popup;

	CategoryItemClickListener(CategoryPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		popup.primaryList.setItemChecked(position, true);
		popup.skipSelection = true; // 滚动到指定项目时不触发选择
		popup.smallAdapter.setChecked(true, position);
		// This scroll fires the secondary list's scroll listener, and skipSelection is read and
		// cleared by the next selectItem call that passes its first check.
		popup.secondaryList.setSelection(position);
		popup.bigAdapter.setSelectedPosition(position);
	}
}
