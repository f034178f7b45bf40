/*
 * Shows one red packet passed in the launching Intent. processLogic reads the packet and two int
 * extras, then fills six text views; the screen has no click handling and sends no request.
 */
package com.valvitec.consumer.my.wallet.wzpacket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.wallet.bean.WzWalletInfo;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.datetime.DateUtils2;

/**
 * 红包详情："wallets"为红包，"switchType"为0微支付红包、1商家红包，"isUsered"为0未使用、1已使用、2已过期
 */
public class WZPacketDetailActivity extends BaseActivity {
	private TextView moneyText;
	private TextView shopText;
	private TextView statusText;
	private TextView ruleText;
	private TextView timeText;
	private TextView codeText;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_wz_packet_detail, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(R.string.red_packet_detail);
		m_TitleOptionLayout.setVisibility(View.GONE);
		moneyText = (TextView) getViewById(R.id.packet_detail_money);
		shopText = (TextView) getViewById(R.id.packet_detail_shop);
		statusText = (TextView) getViewById(R.id.packet_detail_status);
		ruleText = (TextView) getViewById(R.id.packet_detail_rule);
		timeText = (TextView) getViewById(R.id.packet_detail_time);
		codeText = (TextView) getViewById(R.id.packet_detail_code);
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		WzWalletInfo wallet = (WzWalletInfo) getIntent().getSerializableExtra("wallets");
		// Without the packet extra, the screen keeps its empty layout.
		if (wallet == null)
			return;
		int switchType = getIntent().getIntExtra("switchType", 0);
		// Missing int extras read as 0.
		int isUsered = getIntent().getIntExtra("isUsered", 0);
		// 金额为分、时间为秒，与列表一样换算
		moneyText.setText("￥" + MoneyUtils.centsToYuan(wallet.getMoney()));
		// 商家红包显示商家名，微支付红包处处可用
		shopText.setText(switchType == 1 ? wallet.getShopname() : getString(R.string.red_packet_all_shops));
		// isUsered is clamped to 0..2 before indexing, so 5 shows entry 2 and -1 shows entry 0;
		// the status array therefore needs at least three entries.
		statusText.setText(getResources().getStringArray(R.array.red_packet_status)[Math.min(Math.max(isUsered, 0), 2)]);
		// A null or empty rule falls back to the notice text.
		ruleText.setText(TextUtils.isEmpty(wallet.getRule()) ? wallet.getNotice() : wallet.getRule());
		// An empty expiry leaves the field blank instead of formatting it with style 4 into the
		// expire string.
		timeText.setText(TextUtils.isEmpty(wallet.getE_time()) ? "" : getString(R.string.red_packet_expire, DateUtils2.formatTimestampByStyle(wallet.getE_time(), 4)));
		codeText.setText(wallet.getRedpaper_code());
	}
}
