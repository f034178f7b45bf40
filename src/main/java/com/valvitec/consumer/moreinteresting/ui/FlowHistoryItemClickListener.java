/*
 * Opens the recharge detail screen for a tapped data-recharge history row.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.moreinteresting.bean.PhoneRechargeHistoryBean;

/**
 * 流量历史条目点击处理
 *
 */
class FlowHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final RechargeFlowHistoryFrag fragment;

	FlowHistoryItemClickListener(RechargeFlowHistoryFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's bean comes from the list's own item lookup and is passed as the detail extra.
		// fromflag 2 marks this list, while the phone history list sends 1, so the detail screen
		// can tell them apart.
		PhoneRechargeHistoryBean historyBean = (PhoneRechargeHistoryBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(fragment.getActivity(), PhoneRechargeDeatailActivity.class);
		intent.putExtra("detail", historyBean);
		intent.putExtra("fromflag", 2);
		fragment.startActivity(intent);
	}

}
