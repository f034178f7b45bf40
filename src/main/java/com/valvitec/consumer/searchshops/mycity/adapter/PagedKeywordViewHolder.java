/*
 * Row cache kept in a view's tag so PagedKeywordAdapter reuses its keyword TextView.
 */
package com.valvitec.consumer.searchshops.mycity.adapter;

import android.widget.TextView;

class PagedKeywordViewHolder {
	
	PagedKeywordViewHolder(PagedKeywordAdapter adapter) {
		this.adapter = adapter ;
	}
	
	TextView keywordText ;
	final PagedKeywordAdapter adapter ;
}
