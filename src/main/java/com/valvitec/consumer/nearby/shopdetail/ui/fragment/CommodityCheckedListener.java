/*
 * Keeps the fragment's checked-commodity map and list in step with each checkbox callback, then
 * refreshes the shop activity's cart hint and the product list adapter.
 */
package com.valvitec.consumer.nearby.shopdetail.ui.fragment;

import com.valvitec.consumer.commodity.CommodityDetailCallback;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;

class CommodityCheckedListener implements CommodityDetailCallback{

	final CommodityListFragment fragment;
	
	CommodityCheckedListener(CommodityListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onDetailLoaded(CommodityDetailBean bean, boolean isChecked) {
		if (bean != null) {
			// Checking adds the bean to both collections under its product id; unchecking removes
			// the id from the map and the bean from the list, so the two stay paired.
			if (isChecked) {
				fragment.commodityListData.mCommodityChecked.put(bean.getProductid(), true);
				fragment.commodityListData.mCommodityCheckedList.add(bean);
			} else {
				fragment.commodityListData.mCommodityChecked.remove(bean.getProductid());
				fragment.commodityListData.mCommodityCheckedList.remove(bean);
			}
			// With no checked beans the hint goes back to the plain text with 0.5f; otherwise
			// pendingCartCount and the bracketed count follow the list size, so three checked
			// beans give "(3)" with 1f.
			if (fragment.commodityListData.mCommodityCheckedList.size() == 0) {
				((ShopsDetailActivity) fragment.getActivity()).setCartHint("加入购物车", 0.5f);
			} else {
				((ShopsDetailActivity) fragment.getActivity()).pendingCartCount = fragment.commodityListData.mCommodityCheckedList.size();
				((ShopsDetailActivity) fragment.getActivity()).setCartHint("加入购物车("
						+ fragment.commodityListData.mCommodityCheckedList.size() + ")", 1f);
			}
			fragment.sectionAdapter.notifyDataSetChanged();
		}

	}

}
