/*
 * Holds the views of one data-package row so a recycled row needs no fresh lookups; the adapter
 * reference is stored but not read here.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 流量数据界面缓存
 */
class MobileDataViewHolder {
	final MobileDataAdapter adapter;
	public LinearLayout layout;  // 单独边框
	public TextView contentText;  // 内容
	public TextView priceText;  // 售价

	MobileDataViewHolder(MobileDataAdapter adapter) {
		this.adapter = adapter;
	}

}
