/*
 * Shows the result of a withdrawal request. The amount is read from the "money" extra, converted
 * from fen to yuan and shown after the yuan sign. The status text is fixed. When a "bankinfo" card
 * is passed, the bank name and the card's last four digits are shown. The layout comes from
 * setContentView, and processLogic reads both extras from the launching intent.
 */
package com.valvitec.consumer.wallet.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.wallet.bean.BankcardInfo;

/**
 * 提现申请结果："money"为提现金额（分），"bankinfo"为到账的银行卡
 */
public class WithdrawalsDeatilActivity extends BaseActivity {
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wallet_balance_detail, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("提现详情");
		// Hides the title bar's option area; this screen registers no click handlers.
		m_TitleOptionLayout.setVisibility(View.GONE);
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		BankcardInfo card = (BankcardInfo) getIntent().getSerializableExtra("bankinfo");
		((TextView) getViewById(R.id.wallet_detail_money)).setText("￥" + MoneyUtils.fenToYuanFixed(getIntent().getStringExtra("money")));
		((TextView) getViewById(R.id.wallet_detail_type)).setText("提现申请已提交");
		// Without a card extra the time field keeps the layout's own text, while the amount and
		// status are always set.
		if (card != null)
			((TextView) getViewById(R.id.wallet_detail_time)).setText(card.getBankheadname() + " 尾号"
					+ BankcardInfo.getLast4String(card.getCardno()));
	}
}
