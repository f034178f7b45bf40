/*
 * Shows a used coupon. The coupon passed in the intent under "usedbean" fills three text views
 * with its rule, its consumption code marked as used, and its shop name. processLogic relies on
 * initView having run first, since it reads the bean and the views stored there.
 */
package com.valvitec.consumer.my.buysendquan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.buysend.bean.BuySQuanBean;

/**
 * 已使用的抵价券：显示券规则、消费码与使用的商家（券以"usedbean"传入）
 */
public class BuySendQuanUsedActivity extends BaseActivity {

	private TextView ruleText;
	private TextView codeText;
	private TextView shopText;

	BuySQuanBean quanBean;

	@Override
	protected View setContentView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
		return View.inflate(this, R.layout.activity_buysend_quan_used, null);
	}

	@Override
	protected void initView() {
		// The caller must put a BuySQuanBean under "usedbean", because processLogic reads its
		// fields without a null check.
		quanBean = (BuySQuanBean) getIntent().getSerializableExtra("usedbean");
		m_TitleTxt.setText("抵价券");
		ruleText = (TextView) getViewById(R.id.tv_quan_used_rule);
		codeText = (TextView) getViewById(R.id.tv_quan_used_code);
		shopText = (TextView) getViewById(R.id.tv_quan_used_shop);
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		ruleText.setText(quanBean.coupon_rule);
		// Example: a code of 12345 shows as 消费码：12345（已使用）.
		codeText.setText("消费码：" + quanBean.user_ticket_code + "（已使用）");
		shopText.setText(quanBean.shop_name);
	}
}
