/*
 * Records the selected product index on the fragment and fills its detail panel with that
 * product's size, sale price, struck-through standard price and remark.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.graphics.Paint;
import android.view.View;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.moreinteresting.bean.MobileFlowData;

class FlowSelectionHandler implements FlowSelectListener {

	final RechargeFlowFragment fragment;
	
	FlowSelectionHandler( RechargeFlowFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFlowSelected(int position) {
		fragment.selectedIndex = position;
		MobileFlowData flowData = fragment.products.get(position);
		if (flowData != null) {
			// Prices arrive in fen, and fenToYuanFixed converts them before the yuan suffix is
			// added.
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.flowText.setText(flowData.getFlow_number() + "M流量包");
			fragment.priceText.setText(MoneyUtils.fenToYuanFixed(flowData
					.getTrue_money()) + "元");
			// validText's paint flags are then replaced outright with strike-through plus
			// anti-alias, which drops any other paint flags it had.
			fragment.validText.setText(MoneyUtils.fenToYuanFixed(flowData
					.getStandardprice()) + "元");

			// 中间横线
			fragment.validText.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			fragment.noticeText.setText(flowData.getProductremark());
		}
	}

}
