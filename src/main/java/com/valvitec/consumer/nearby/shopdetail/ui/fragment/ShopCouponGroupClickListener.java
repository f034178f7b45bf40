/*
 * Consumes every group-header tap by returning true, so the ExpandableListView never runs its
 * default expand or collapse.
 */
package com.valvitec.consumer.nearby.shopdetail.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 优惠分组一直展开：点击分组标题不收起
 */
class ShopCouponGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final ShopCouponListFragment fragment;

	ShopCouponGroupClickListener(ShopCouponListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
