/*
 * Handles a tap on the category list by marking that row in the category adapter and scrolling the
 * pinned product list to the category's first product, using the item position that buildSections
 * stored.
 */
package com.valvitec.consumer.nearby.shopdetail.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class CommodityItemClickListener implements AdapterView.OnItemClickListener{

	final CommodityListFragment fragment;
	
	CommodityItemClickListener(CommodityListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		this.fragment.categoryAdapter.setSelectedPosition(position);
		int section = this.fragment.productTypes.get(position).getItemPosition();
		this.fragment.pinnedList.setSelection(section);
		this.fragment.ignoreSelection = false;
	}

}
