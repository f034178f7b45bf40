/*
 * Handles a tap on a package in the phone recharge fragment. Greyed rows are ignored, an invalid
 * number shows a long toast, and a valid number opens the pay dialog for the tapped package.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.widget.Toast;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.moreinteresting.bean.MobileData;

/**
 * 流量交易列表监听
 */
class RechargePhoneItemClickListener implements AdapterView.OnItemClickListener {
	final RechargePhoneFragment fragment;

	RechargePhoneItemClickListener(RechargePhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The flag check comes first, so no toast appears while the rows are greyed out.
		if (fragment.productAdapter.selected)
			return;// 没有销售的套餐

		if ( !KeywordFormatter.isMobileNumber(fragment.mobileNum) ) {
			ToastHelper.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.more_interesting_recharge_dialog_phone_error),
					Toast.LENGTH_LONG);
		} else {
			// The position indexes products, which must match the rows shown by the adapter.
			MobileData data = fragment.products.get(position);
			fragment.showPayDialog(data);
		}
	}

}
