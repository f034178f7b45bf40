/*
 * Passes product-list section changes to the category column by posting the section's type
 * position to the fragment's handler, which selects it later on the handler's thread.
 */
package com.valvitec.consumer.nearby.shopdetail.ui.fragment;

import android.widget.AbsListView;

import com.valvitec.consumer.nearby.shopdetail.adapter.ProductListListener;
import com.valvitec.consumer.nearby.shopdetail.bean.ProductTypeModel;

/**
 * 商品列表滚到新的分组时，通过 handler 让左侧分类跟着选中
 */
class CommodityScrollListener implements ProductListListener {

	final CommodityListFragment fragment;

	CommodityScrollListener(CommodityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSectionSelected(ProductTypeModel value) {
		// The message has what 0 and carries the position in arg1; arg2 is 0.
		fragment.handler.sendMessage(fragment.handler.obtainMessage(0, value.getTypePosition(), 0));
	}

	@Override
	public void onListScrollStateChanged(AbsListView view, int scrollState) {
	}
}
