/*
 * Shows one recharge history record passed in the intent: status text coloured by its status code,
 * paid amount, payment channel name, order numbers, the latest operation time and a product line
 * whose format depends on fromflag.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.moreinteresting.bean.PhoneRechargeHistoryBean;

/**
 * 历史记录明细
 */
public class PhoneRechargeDeatailActivity extends BaseActivity {
	
	private TextView statusNoteText;
	private TextView amountText;
	private TextView productPriceText;
	private TextView statusText;
	private TextView payTypeText;
	private TextView orderCodeText;
	private TextView shopOrderText;
	private TextView operLogText;
	
	private int fromFlag;
	private PhoneRechargeHistoryBean historyBean;

	@Override
	protected void initView() {
		// fromflag is 0 when absent. detail is the serialized history record, and processLogic
		// returns without filling anything if it is missing.
		fromFlag=getIntent().getIntExtra("fromflag", 0);
		historyBean=(PhoneRechargeHistoryBean)getIntent().getSerializableExtra("detail");
		
		m_TitleTxt.setText(R.string.common_record_detail);
		statusNoteText=(TextView)getViewById(R.id.txt_pay_status_note);
		amountText=(TextView)getViewById(R.id.txt_detail_amount);
		productPriceText=(TextView)getViewById(R.id.txt_pay_product_price);
		statusText=(TextView)getViewById(R.id.txt_pay_status);
		operLogText=(TextView)getViewById(R.id.txt_pay_operlog);
		payTypeText=(TextView)getViewById(R.id.txt_pay_type);
		orderCodeText=(TextView)getViewById(R.id.txt_order_code);
		shopOrderText=(TextView)getViewById(R.id.txt_shop_order);
		
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_phone_recharge_3, container, false);
	}

	@Override
	protected void processLogic() {
		if(historyBean==null){
			return;
		}
		
		statusText.setText(historyBean.getStatus_notes());
		statusNoteText.setText(historyBean.getStatus_notes());
		// Status 6 shows both status texts in orange; every other status shows them in grey.
		if(historyBean.getStatus()==6){
			statusText.setTextColor(Color.parseColor("#ff6600"));
			statusNoteText.setTextColor(Color.parseColor("#ff6600"));
		}else{
			statusText.setTextColor(Color.parseColor("#666666"));
			statusNoteText.setTextColor(Color.parseColor("#666666"));
		}
		amountText.setText("￥"+MoneyUtils.fenToYuanFixed((historyBean.getTrue_money())));
		payTypeText.setText(getPayTypeName());
		orderCodeText.setText(historyBean.getOrdercode());
		shopOrderText.setText(historyBean.getShoporder());
		operLogText.setText(PhoneRechargeHistoryAdapter.extractLatestTime(historyBean.getOperlist()));
		// With fromflag 1 the product price goes through MoneyUtils.fenToYuanFixed before the
		// customer label. Any other value shows the raw price with a different label.
		if(fromFlag==1){
			productPriceText.setText(MoneyUtils.fenToYuanFixed((historyBean.getProduct_price()))+getResources().getString(R.string.common_for_customer)+historyBean.getMobile_num());
		}else{
			productPriceText.setText(historyBean.getProduct_price()+getResources().getString(R.string.common_how_much_mobile)+historyBean.getMobile_num());
		}
	}
	
	@Override
	protected void setOnClickListener() {
		
	}
	
	private String getPayTypeName(){
		String name="";
		// Maps pay type codes 1, 3 and 5, the codes PhoneRechargeActivity sends as paytype, to
		// channel names. Any other code gives an empty string.
		switch(historyBean.getPaytype()){
		case 1:
			name="支付宝";
			break;
			
		case 3:
			name="银联";
			break;
			
		case 5:
			name="微信";
			break;
		}
		return name;
	}


}
