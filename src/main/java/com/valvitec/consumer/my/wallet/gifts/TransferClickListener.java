/*
 * Checks the transfer form in order: phone present, amount present, phone format, amount within
 * balance. It shows a toast for the first failed check, and only when all of them pass does it
 * hide the keyboard and call submitTransfer.
 */
package com.valvitec.consumer.my.wallet.gifts;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.baseutils.ToastHelper;

class TransferClickListener implements View.OnClickListener {

	final ChangeWZCoinsActivity activity;

	TransferClickListener(ChangeWZCoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 手机号不为空
		if (TextUtils.isEmpty(activity.phoneInput.getText().toString())) {
			ToastHelper.showToast(v.getContext(), "请输入手机号码", Toast.LENGTH_SHORT);
		}
		// 转赠金额不为空
		else if (TextUtils.isEmpty(activity.amountInput.getText().toString())) {
			ToastHelper.showToast(v.getContext(), "请输入转赠金额", Toast.LENGTH_SHORT);
		}
		// 手机号码为正确
		else if (!KeywordFormatter.isMobileNumber(activity.phoneInput.getText().toString())) {
			ToastHelper.showToast(v.getContext(), "输入的不是中国大陆手机号码请重新输入", Toast.LENGTH_SHORT);
		}
		// 余额不足
		else if (MoneyUtils.multiply2(
				Double.parseDouble(activity.amountInput.getText().toString()), 100D) > Double
				.parseDouble(activity.balance)) {
			// Reached when the amount, scaled by 100 through MoneyUtils.multiply2, is above the
			// raw balance: an amount of 5 becomes 500, so a balance of "300" rejects it and "500"
			// lets it through.
			ToastHelper.showToast(v.getContext(), "余额不足", Toast.LENGTH_SHORT);
		}

		else {
			activity.inputMethodManager.hideSoftInputFromWindow(
					activity.amountInput.getWindowToken(), 0);
			activity.submitTransfer();
		}
	}
}
