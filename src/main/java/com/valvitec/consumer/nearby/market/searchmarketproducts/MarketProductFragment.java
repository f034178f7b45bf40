/*
 * Runs a product search from a keyword pair by installing a LoadDataCallback on
 * ShowProductsFragment. That callback passes the pair and a search type to setSearchParams.
 */
package com.valvitec.consumer.nearby.market.searchmarketproducts;

import com.valvitec.consumer.search.ui.KeywordPairProvider;
import com.valvitec.consumer.searchcommodity.products.LoadDataCallback;
import com.valvitec.consumer.searchcommodity.products.ShowProductsFragment;

/**
 * 搜索商场内的商品：以关键词和商场 id 搜索（搜索类型 10），结果列表即商品搜索的列表
 */
public class MarketProductFragment extends ShowProductsFragment {

	/** 商场商品搜索的类型 */
	private static final int TYPE_MARKET = 10;
	/**
	 * Read inside loadData, not when the callback is installed, so a change affects the next load.
	 * True sends type 10 and false sends 0.
	 */
	private boolean m_SearchMode;

	public void setSearchMode(boolean searchMode) {
		m_SearchMode = searchMode;
	}

	/**
	 * 关键词和商场 id 在依附到界面时读取，随即开始第一页的搜索
	 */
	public void applySearchCondition(final KeywordPairProvider keywordPair) {
		setCallback(new LoadDataCallback() {
			@Override
			public void loadData() {
				String[] pair = keywordPair.getKeywords();
				// The provider is asked again on every load and must return at least two entries,
				// or pair[1] throws.
				setSearchParams(pair[0], 1, "", "", pair[1], m_SearchMode ? TYPE_MARKET : 0);
			}
		});
	}
}
