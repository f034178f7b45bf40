/*
 * Row cache kept in a view's tag so KeywordAdapter reuses its keyword TextView.
 */
package com.valvitec.consumer.searchshops.mycity.adapter;

import android.widget.TextView;

public final class KeywordViewHolder  {
	
	public KeywordViewHolder(KeywordAdapter adapter ) {
		this .adapter = adapter ;
	}
	public TextView keywordText ;
	
	final KeywordAdapter adapter ;
}
