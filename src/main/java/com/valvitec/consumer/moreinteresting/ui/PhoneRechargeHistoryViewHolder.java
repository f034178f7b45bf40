/*
 * Caches the four text views of one recharge history row so recycled rows skip view lookups; the
 * adapter reference is kept but not read here.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.widget.TextView;

/**
 * 充值历史列表
 */
 class PhoneRechargeHistoryViewHolder {
	final PhoneRechargeHistoryAdapter adapter;
	TextView productPriceView; // 充值面额
	TextView trueMoneyView; // 售价
	TextView operlistView; // 充值时间
	TextView statusView; // 充值状态

	PhoneRechargeHistoryViewHolder(PhoneRechargeHistoryAdapter adapter) {
		this.adapter = adapter;
	}

}
