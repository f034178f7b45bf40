/*
 * Answers a fragment's load request by restarting the activity's all-products fragment search with
 * sort order 1 and the activity's stored keyword, category, payment, market and flag values.
 */
package com.valvitec.consumer.searchcommodity.products;

class ProductRefreshCallbackImpl implements LoadDataCallback {

	final SearchProductResultActivity activity;

	ProductRefreshCallbackImpl(SearchProductResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadData() {
		// The flag is passed as searchType, so a flag of 10 makes the fragment use the market
		// search.
		activity.allFragment.setSearchParams(activity.keyword,
				1, activity.wzCategory,
				activity.onlinePay, activity.marketId, activity.flag);
	}
}
