/*
 * Shows the details of one phone top-up order that arrives as a serialized intent extra.
 * getIntentData stores the order in bean, initView binds the text views and sets the title, and
 * processLogic copies bean's fields into those views. processLogic reads bean, so getIntentData
 * must run before it. If the extra is missing, bean is null and every field keeps its layout text.
 * onResume and onPause report the page to the analytics library under one shared page name.
 */
package com.valvitec.consumer.ui.recharge.ui;

import android.graphics.Color;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.AfterBuyAdapter;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean2.PhonePayResponse;
import com.valvitec.consumer.ui.recharge.adapter.PhonePayRecordAdapter;

public class PhonePayDetailActivity extends BaseTitleActivity {
	private PhonePayResponse.PhonePayOrderBean bean;

	private TextView tv_productName;
	private TextView tv_nowState;
	private TextView tv_payTime;
	private TextView tv_payWay;
	private TextView tv_payCode;
	private TextView tv_shopCode;
	private TextView tv_status;
	private TextView tv_price;

	@Override
	protected int setConentLayout() {
		return R.layout.act_phone_detail;
	}

	@Override
	protected void getIntentData() {
		// The key "phonepayorder" must match the key PhoneRechargeRecordActivity uses with
		// putExtra, or the lookup returns null.
		bean = (PhonePayResponse.PhonePayOrderBean) getIntent().getSerializableExtra("phonepayorder");
	}

	@Override
	protected void initView() {
		title_tv_text.setText("交易详情");

		tv_productName = (TextView) findViewById(R.id.tv_phonepaydetail_name);
		tv_nowState = (TextView) findViewById(R.id.tv_phonepaydetail_nowstatus);
		tv_payTime = (TextView) findViewById(R.id.tv_phonepaydetail_paytime);
		tv_payWay = (TextView) findViewById(R.id.tv_phonepaydetail_payway);
		tv_payCode = (TextView) findViewById(R.id.tv_phonepaydetail_paycode);
		tv_shopCode = (TextView) findViewById(R.id.tv_phonepaydetail_businesscode);
		tv_status = (TextView) findViewById(R.id.tv_phonepaydetail_status);
		tv_price = (TextView) findViewById(R.id.tv_phonepaydetail_price);
	}

	
	   @Override
		protected void onResume() {
			super.onResume();
			// The page name here must equal the one passed to onPageEnd in onPause, so the start
			// and end are paired into one page visit.
			MobclickAgent.onPageStart("充值交易详情");
			MobclickAgent.onResume(PhonePayDetailActivity.this);
		}

		@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("充值交易详情");
			MobclickAgent.onPause(PhonePayDetailActivity.this);
		}
	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {
		if (bean != null) {
			// Statuses 1, 2 and 4 show status_notes in both views with the layout color, and
			// status 6 also turns both views orange. Any other status leaves both views unchanged.
			switch (bean.getStatus()) {
			case 1:
				tv_nowState.setText(bean.getStatus_notes());
				tv_status.setText(bean.getStatus_notes());
				break;
			case 2:
				tv_nowState.setText(bean.getStatus_notes());
				tv_status.setText(bean.getStatus_notes());
				break;
			case 4:
				tv_nowState.setText(bean.getStatus_notes());
				tv_status.setText(bean.getStatus_notes());
				break;
			case 6:
				tv_nowState.setText(bean.getStatus_notes());
				tv_status.setText(bean.getStatus_notes());
				tv_nowState.setTextColor(Color.parseColor("#ff6600"));
				tv_status.setTextColor(Color.parseColor("#ff6600"));
				break;
			default:
				break;
			}

			// The price goes through the record adapter's getCZMoney helper and is followed by a
			// fixed suffix and the mobile number, so the name matches the text in the record list.
			tv_productName.setText(PhonePayRecordAdapter.getCZMoney(bean.getProduct_price()) + "元手机话费-" + bean.getMobile_num());

			tv_payWay.setText(getPayType());
			tv_payCode.setText(bean.getOrdercode());
			tv_shopCode.setText(bean.getShoporder());
			tv_payTime.setText(PhonePayRecordAdapter.getPhonePayTime(bean.getOperlist()));
			// true_money is converted with AfterBuyAdapter.getYuan and then shown after the yuan
			// sign.
			tv_price.setText("￥" + AfterBuyAdapter.getYuan(bean.getTrue_money()));
		}

	}

	/*
	 * 获取支付方式
	 */
	private String getPayType() {
		// Pay type codes 1, 3 and 5 map to their labels. Any other code returns the empty string,
		// so the pay-way view shows blank.
		String str = "";
		switch (bean.getPaytype()) {
		case 1:
			str = "支付宝";
			break;
		case 3:
			str = "银联";
			break;
		case 5:
			str = "微信";
			break;
		}
		return str;
	}
}
