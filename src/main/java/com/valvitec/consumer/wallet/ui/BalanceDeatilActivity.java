/*
 * Shows one balance record passed in through the "billlist" intent extra: its amount with a sign
 * taken from the in/out type, its type name and its creation time. Nothing is fetched; every value
 * comes from the passed record.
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
import com.valvitec.consumer.wallet.bean.BillListInfoBean;

/**
 * 余额明细的一条："billlist"为这条记录；收入显示+，支出显示-
 */
public class BalanceDeatilActivity extends BaseActivity {
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wallet_balance_detail, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("明细详情");
		m_TitleOptionLayout.setVisibility(View.GONE);
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		BillListInfoBean bill = (BillListInfoBean) getIntent().getSerializableExtra("billlist");
		// Without a record the views keep their layout defaults.
		if (bill == null)
			return;
		// inouttype 1 gives "+", 2 gives "-", and any other value shows the amount unsigned; for
		// example, type 2 puts "-" before the yuan text that fenToYuanFixed makes from billmoney.
		String sign = bill.inouttype == 1 ? "+" : bill.inouttype == 2 ? "-" : "";
		((TextView) getViewById(R.id.wallet_detail_money)).setText(sign + MoneyUtils.fenToYuanFixed(bill.billmoney));
		((TextView) getViewById(R.id.wallet_detail_type)).setText(bill.wztypename);
		((TextView) getViewById(R.id.wallet_detail_time)).setText(bill.created_at);
	}
}
