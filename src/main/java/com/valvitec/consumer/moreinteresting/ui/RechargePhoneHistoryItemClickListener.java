/*
 * Opens the recharge detail screen for a tapped phone-credit history row.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.moreinteresting.bean.PhoneRechargeHistoryBean;

/**
 * 话费历史条目点击处理
 *
 */
class RechargePhoneHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final RechargePhoneHistoryFrag fragment;

	RechargePhoneHistoryItemClickListener(RechargePhoneHistoryFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bean comes from the list's own item lookup and is passed as the detail extra.
		// fromflag 1 marks this list, while the data history list sends 2, so the detail screen
		// can tell the two apart.
		PhoneRechargeHistoryBean historyBean = (PhoneRechargeHistoryBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(fragment.getActivity(), PhoneRechargeDeatailActivity.class);
		intent.putExtra("detail", historyBean);
		intent.putExtra("fromflag", 1);
		fragment.startActivity(intent);
	}

}
