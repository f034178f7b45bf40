/*
 * Opens the detail flow for a tapped search result.
 */
package com.valvitec.consumer.commodity.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.commodity.bean.CommodityDetailBean;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchCommodityActivity searchActivity;

	SearchResultItemClickListener(SearchCommodityActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions map straight to filteredCommodities, because the adapter was built from
		// that same list. This holds only while no new search has swapped the list without a new
		// adapter.
		CommodityDetailBean commoditybean = searchActivity.filteredCommodities.get(position);
		searchActivity.openCommodityDetail(commoditybean);
	}
}
