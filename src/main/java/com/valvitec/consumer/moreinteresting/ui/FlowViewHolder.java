/*
 * Caches the radio button of one product row, so a recycled row skips the view lookup.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.widget.RadioButton;

/**
 * 商品按钮ViewHolder
 */
class FlowViewHolder {

	final FlowDataAdapter adapter;

	FlowViewHolder(FlowDataAdapter adapter) {
		this.adapter = adapter;
	}

	/** 流量按钮 */
	public RadioButton radioButton;

}
