/*
 * Caches the title and subtitle views of one contact option row for reuse.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.widget.TextView;

/**
 * 列表项缓存
 */
class OptionViewHolder {
	final ContactAdapter adapter;
	public TextView titleView;
	public TextView subtitleView;

	OptionViewHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}

}
