/*
 * Applies a tapped filter option. It stores the option's index and values on
 * BuysendFreeExchangeActivity and clears allSelected, then reloads products from page 1 and closes
 * the popup.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.valvitec.consumer.buysend.bean.FrEhgCategoryBean;
import com.valvitec.consumer.buysend.bean.FrEhgPriceBean;

class BuysendFreeExchangeFilterItemClickListener implements AdapterView.OnItemClickListener {

	final BuysendFreeExchangeActivity activity;
	final int filterType;

	BuysendFreeExchangeFilterItemClickListener(BuysendFreeExchangeActivity activity, int filterType) {
		this.activity = activity;
		this.filterType = filterType;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
		((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();
		// Type 0 stores the price level's max and min. Type 1 stores the category id. Any other
		// type only reloads.
		switch (filterType) {
			case 0:
				activity.selectedPriceIndex = postion;
				FrEhgPriceBean priceBean = (FrEhgPriceBean) adapterView.getItemAtPosition(postion);
				activity.levelMax = priceBean.getMax_price();
				activity.levelMin = priceBean.getMin_price();
				activity.allSelected = false;
				break;
			case 1:
				activity.allSelected = false;
				activity.selectedCategoryIndex = postion;
				FrEhgCategoryBean categoryBean = (FrEhgCategoryBean) adapterView.getItemAtPosition(postion);
				activity.categoryId = categoryBean.getCategory_id();
				break;
		}
		// Any filter change restarts paging: page is set to 1 before loadProducts(1), the same
		// pair of calls a pull-down refresh makes.
		activity.page = 1;
		activity.loadProducts(1);
		activity.dismissFilterPopup();
	}
}
