/*
 * Handles a tap on a data package in the recharge activity by opening the confirmation dialog for
 * that package.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.widget.Toast;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.moreinteresting.bean.MobileData;

class PhoneRechargeMobileItemClickListener implements AdapterView.OnItemClickListener {
	final PhoneRechargeActivity activity;

	PhoneRechargeMobileItemClickListener(PhoneRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// While the adapter's flag is set, the rows are greyed and a tap does nothing. This check
		// comes before the number check, so no error toast appears then.
		if (activity.productAdapter.selected)
			return;// 没有销售的套餐

		if ( !KeywordFormatter.isMobileNumber(activity.mobileNum) ) {
			ToastHelper.showToast(activity, activity.getResources().getString(R.string.more_interesting_recharge_dialog_phone_error),
					Toast.LENGTH_LONG);
		} else {
			// The position indexes productList, which must be the list shown by the adapter so the
			// tapped row and the confirmed package match.
			MobileData data = activity.productList.get(position);
			activity.showConfirmDialog(data);
		}
	}

}
