/*
 * Lists phone top-up orders, one row per order with the top-up amount and number, the amount paid,
 * a status note and a time. getView reuses rows through a holder kept in the view's tag. It
 * formats fields with the two static helpers here and with AfterBuyAdapter.getYuan for the paid
 * amount. Each row's status branch sets both text and colour, which overwrites whatever a recycled
 * row showed before.
 */
package com.valvitec.consumer.ui.recharge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.AfterBuyAdapter;
import com.valvitec.consumer.bean2.PhonePayResponse;

import java.util.List;

public class PhonePayRecordAdapter extends BaseAdapter {

	private Context	context;
	private List<PhonePayResponse.PhonePayOrderBean>	list;
	
	public PhonePayRecordAdapter(List<PhonePayResponse.PhonePayOrderBean> list,Context ctx){
		this.list=list;
		this.context=ctx;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView==null){
			mHolder=new ViewHolder();
			convertView=View.inflate(context, R.layout.adapter_phone_pay, null);
			mHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_phonepay_name);
			mHolder.tv_price=(TextView) convertView.findViewById(R.id.tv_phonepay_price);
			mHolder.tv_time=(TextView) convertView.findViewById(R.id.tv_phonepay_time);
			mHolder.tv_status=(TextView) convertView.findViewById(R.id.tv_phonepay_status);
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder) convertView.getTag();
		}
		
		PhonePayResponse.PhonePayOrderBean paybean	= list.get(position);
		// With a product price of "5000", the label reads "50元手机话费-" followed by the mobile
		// number.
		mHolder.tv_name.setText(getCZMoney(paybean.getProduct_price())+"元手机话费-"+paybean.getMobile_num());
		mHolder.tv_price.setText("￥ "+AfterBuyAdapter.getYuan(paybean.getTrue_money()));
		int status = paybean.getStatus();
		// Statuses 1, 2 and 4 show their notes in grey, and 6 adds the amount paid in orange. Any
		// other status shows its notes in grey as well.
		switch (status) {
		case 1:
			mHolder.tv_status.setText(paybean.getStatus_notes());
			mHolder.tv_status.setTextColor(Color.parseColor("#333333"));
			break;
		case 2:
			mHolder.tv_status.setText(paybean.getStatus_notes());
			mHolder.tv_status.setTextColor(Color.parseColor("#333333"));
			break;
		case 6:
			mHolder.tv_status.setText(paybean.getStatus_notes()+"(￥ "+AfterBuyAdapter.getYuan(paybean.getTrue_money())+")");
			mHolder.tv_status.setTextColor(Color.parseColor("#ff6600"));
			break;
		case 4:
			mHolder.tv_status.setText(paybean.getStatus_notes());
			mHolder.tv_status.setTextColor(Color.parseColor("#333333"));
			break;
		default:
			mHolder.tv_status.setText(paybean.getStatus_notes());
			mHolder.tv_status.setTextColor(Color.parseColor("#333333"));
			break;
		}
		// The time comes from the last operlist entry through getPhonePayTime, so an order with no
		// operations shows an empty time.
		mHolder.tv_time.setText(getPhonePayTime(paybean.getOperlist()));
		
		return convertView;
	}
	
	/**
	 * 得到充值金额
	 */
	public static String getCZMoney(String product_price){
		String prodPrice = "0";
		if (TextUtils.isEmpty(product_price))
			return prodPrice;
		// The input is treated as hundredths of a yuan: "5000" divides evenly and gives "50",
		// while "1050" goes through a double and gives "10.5". An empty input returns "0", and any
		// other input must parse as an int.
		int temp = Integer.parseInt(product_price);
		if(temp%100 != 0){
			Double prodPrices = Double.parseDouble(product_price);
			prodPrice =String.valueOf(prodPrices/100);
		}else{
			int prodPrices = temp/100;
			prodPrice = String.valueOf(prodPrices);
		}
		return prodPrice;
	}
	
	//得到手机话费充值时间
	public static String getPhonePayTime(String[] operlist){
		String productTimes="";
		if (operlist != null && operlist.length > 0) {
			// The last entry is cut to its first 19 characters; a null or empty array, or a last
			// entry shorter than 19 characters, gives an empty string.
			String CreatTime = operlist[operlist.length - 1];
			if(CreatTime.length()>= 19)
				productTimes = CreatTime.substring(0, 19);
		}
		return productTimes;
	}
	
	/**
	 * Caches a row's four text views so getView binds data without repeated lookups.
	 */
	class ViewHolder{
		private TextView	tv_name,tv_price,tv_time,tv_status;
	}
	
}
