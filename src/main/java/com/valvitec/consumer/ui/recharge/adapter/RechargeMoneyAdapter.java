/*
 * Feeds an adapter view with phone top-up amounts, each row showing the face value and a sale
 * price. The public isDefaultFlag sets the look of every row at once. When it is set, rows are
 * grey and the price is hidden; when it is clear, rows are orange and the price is shown.
 * notifyData changes the flag and redraws, and getPrice turns stored amounts into yuan text for
 * both labels.
 */
package com.valvitec.consumer.ui.recharge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.moreinteresting.bean.MobileData;

import java.text.DecimalFormat;
import java.util.List;

public class RechargeMoneyAdapter extends BaseAdapter {
	private Context context;
	private List<MobileData> list;
	public boolean isDefaultFlag;

	public RechargeMoneyAdapter(Context context, List<MobileData> list) {
		this.context = context;
		this.list = list;
	}
	
	/** 通知刷新UI **/
	public void notifyData(boolean isDefaultFlag) {
		this.isDefaultFlag = isDefaultFlag;
		// This makes the view call getView again for visible rows, which is where the new flag
		// takes effect.
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return (null == list) ? 0 : list.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_phone_recharge_view, null);
			holder.llRecharge = (LinearLayout) convertView.findViewById(R.id.ll_recharge);
			holder.tvRechargeMoney = (TextView) convertView.findViewById(R.id.tv_recharge_money);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tvCoupon = (TextView) convertView.findViewById(R.id.tv_coupon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set every styled property, so a recycled row never keeps the other mode's
		// look. The coupon label stays hidden in both.
		if(isDefaultFlag) {
			holder.tvPrice.setVisibility(View.GONE);
			holder.tvCoupon.setVisibility(View.GONE);
			holder.tvRechargeMoney.setTextColor(context.getResources().getColor(R.color.text_gray));
			holder.llRecharge.setBackgroundResource(R.drawable.iv_recharge_gray);
		}else {
			holder.tvPrice.setVisibility(View.VISIBLE);
			holder.tvCoupon.setVisibility(View.GONE);
			holder.tvRechargeMoney.setTextColor(context.getResources().getColor(R.color.orange));
			holder.llRecharge.setBackgroundResource(R.drawable.iv_recharge_orange);
		}
		MobileData prod = list.get(position);
		holder.tvRechargeMoney.setText(getPrice(prod.getProdContent())+"元");
		holder.tvPrice.setText("售价"+getPrice(prod.getTrue_money())+"元");
		return convertView;
	}
	
	/**
	 * Rounds to two decimals by formatting with "0.00" and parsing back, so 3.456 becomes 3.46.
	 * Zero skips formatting and returns 0.0.
	 */
	private Double getDecimal(double money) {
		Double doubleMoney = 0.0;
		if(money==0) {
			doubleMoney = 0.0; 
		}else {
	        DecimalFormat decimalFormat=new DecimalFormat("0.00");
	        String moneyStr =  decimalFormat.format(money);
	        doubleMoney = Double.valueOf(moneyStr);
		}
		return doubleMoney;
	}
	
	/**
	 * Divides the input by 100 and drops trailing zero decimals: "5000" gives "50", "1050" gives
	 * "10.5" and "1055" gives "10.55". The rounded hundredths value a chooses the pattern. An
	 * empty input returns an empty string, so the label reads only "元".
	 */
	public String getPrice(String price) {
		String str = "";
		if(TextUtils.isEmpty(price)) {
			return str;
		}else{
			double money = Double.parseDouble(price)/100;
			long a=Math.round(money*100);
			if(a%100 == 0){
				str = "" + (int)money;
			} else if(a%10 == 0) {
				DecimalFormat df = new DecimalFormat("#0.#");
				str = df.format(money);
			} else {
				DecimalFormat df = new DecimalFormat("#0.##");
				str = df.format(money);
			}
		}
		return str;
	}
	
	
	/**
	 * Caches the row's layout and text views for reuse across getView calls.
	 */
	class ViewHolder {
		public LinearLayout llRecharge;
		public TextView tvRechargeMoney;
		public TextView tvPrice;
		public TextView tvCoupon;
	}

}
