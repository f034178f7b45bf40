/*
 * Screen for giving coins to another user by phone number. processLogic requests the remaining
 * giftable balance with tag 2, and onFinish stores it in balance and shows it in the hint. The
 * submit listener checks the input against that balance and calls submitTransfer with tag 1, whose
 * reply swaps the form for a success panel and sets transferred. Leaving through the back key or
 * the close button then returns RESULT_OK. The listener and watcher classes in this package read
 * the package-private fields directly.
 */
package com.valvitec.consumer.my.wallet.gifts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.my.MyNavigator;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalR;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequest;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequestBean;
import com.valvitec.consumer.my.wallet.protocol.GiveToChangeR;
import com.valvitec.consumer.my.wallet.protocol.GiveToChangeRequest;
import com.valvitec.consumer.my.wallet.protocol.GiveToChangeRequestBean;
import com.valvitec.integration.ServiceManager;

public class ChangeWZCoinsActivity extends BaseActivity {

	private TextView balanceHint; // 白拿币信息
	EditText phoneInput; // 手机号码
	EditText amountInput; // 转赠金额
	ImageView submitButton; // 确认打赏

	private LinearLayout formLayout; // 填写单据
	private LinearLayout successLayout; // 成功布局
	private TextView phoneText; // 成功手机号
	private TextView amountText; // 成功金额
	private ImageView closeButton; // 关闭按钮

	InputMethodManager inputMethodManager;

	/**
	 * Set once a transfer succeeds and never cleared; decides whether leaving the screen reports
	 * RESULT_OK.
	 */
	boolean transferred;
	/**
	 * Raw balance string from the server, "0" until the total arrives, so before then any amount
	 * above zero fails the balance check.
	 */
	String balance = "0";

	private void loadBalance() {
		GiftsIntegralTotalRequestBean requestBean = new GiftsIntegralTotalRequestBean();
		requestBean.userid = MyNavigator.getInstance().getUserId();
		// The last argument 2 is the code_id that onFinish switches on to read a
		// GiftsIntegralTotalR.
		GiftsIntegralTotalRequest request = new GiftsIntegralTotalRequest(
				ServiceManager.getInstance().getRequestQueue(), this,
				requestBean, "integralTotal", 2);
		request.run();

	}

	final void submitTransfer() {
		GiveToChangeRequestBean requestBean = new GiveToChangeRequestBean();
		// Sends the phone and amount text as typed; the checks have already run in
		// TransferClickListener.
		requestBean.username = phoneInput.getText().toString();
		requestBean.give_money = amountInput.getText().toString();
		GiveToChangeRequest request = new GiveToChangeRequest(ServiceManager
				.getInstance().getRequestQueue(), requestBean, this, "", 1);
		request.run();
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("转赠白拿币");

		formLayout = (LinearLayout) getViewById(R.id.form);
		successLayout = (LinearLayout) getViewById(R.id.success);
		phoneInput = (EditText) getViewById(R.id.phoneInput);
		amountInput = (EditText) getViewById(R.id.amountInput);
		submitButton = (ImageView) getViewById(R.id.submit);
		balanceHint = (TextView) getViewById(R.id.balanceHint);
		phoneText = (TextView) getViewById(R.id.phone);
		amountText = (TextView) getViewById(R.id.amount);
		closeButton = (ImageView) getViewById(R.id.close);

		formLayout.setVisibility(View.VISIBLE);
		// Kept so TransferClickListener can hide the keyboard before submitting.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onBackPressed() {
		// setResult has to come before the activity finishes for the caller to receive the result.
		if (transferred) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	@Override
	public void onFinish(String opType, int code_id, Object object) {
		super.onFinish(opType, code_id, object);

		switch (code_id) {
		case 1: { // 转让
			transferred = true;
			GiveToChangeR response = (GiveToChangeR) object;
			// Shows the phone number from the still-filled input but the amount from the server's
			// total_give_money, formatted to two decimals.
			phoneText.setText(phoneInput.getText().toString());
			amountText
					.setText("￥"
							+ MoneyUtils.formatTwoDecimals(response.total_give_money));
			formLayout.setVisibility(View.GONE);
			successLayout.setVisibility(View.VISIBLE);
			m_TitleTxt.setText("交易详情");
			break;
		}
		case 2: {
			GiftsIntegralTotalR response = (GiftsIntegralTotalR) object;
			// Stores the unformatted value for the balance check and shows a copy formatted by
			// fenToYuanFixed.
			balance = response.getGive_total();
			balanceHint.setText("*您还可以转赠白拿币金额：￥"
					+ MoneyUtils.fenToYuanFixed(balance));
			break;
		}
		}
	}

	@Override
	public boolean onRequestErr(String opType, int code_id, int statusCode,
			String errMsg) {
		ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);
		// The toast covers both requests; any further error handling is left to the base class.
		return super.onRequestErr(opType, code_id, statusCode, errMsg);
	}

	@Override
	protected void processLogic() {
		loadBalance();
	}

	@Override
	protected View setContentView(LayoutInflater arg0, ViewGroup arg1,
			Bundle arg2) {
		return View.inflate(this, R.layout.activity_change_wzcoins, null);
	}

	@Override
	protected void setOnClickListener() {
		submitButton.setOnClickListener(new TransferClickListener(this));
		amountInput.addTextChangedListener(new AmountTextWatcher(this));
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

}
