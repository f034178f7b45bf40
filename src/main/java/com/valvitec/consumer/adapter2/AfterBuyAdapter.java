/*
 * Shows after-sale records, each with the shop name plus a coupon-type badge, the pay time and the
 * amount in yuan. The list comes in through the constructor and is kept by reference, and getCount
 * needs it to be non-null. getView binds each row through a ViewHolder, calls getTime to turn a
 * seconds timestamp into display text, calls getYuan to turn cents into a two-decimal string, and
 * calls showCouponType to attach the badge.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.response.AfterBuyBean;
import com.valvitec.im.lib.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 售后列表
 */
public class AfterBuyAdapter extends BaseAdapter{

	private Context mContext;
	private List<AfterBuyBean> afterBuyList;
	public AfterBuyAdapter(Context context,List<AfterBuyBean> list) {
		this.mContext=context;
		this.afterBuyList=list;
	}

	@Override
	public int getCount() {
		// Reads the constructor's list directly, so a null list throws here.
		return afterBuyList.size();
	}

	@Override
	public Object getItem(int position) {
		return afterBuyList.get(position);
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
			convertView=View.inflate(mContext, R.layout.adapter_afterbuy_item, null);
			mHolder.tv_afterbuy_price=(TextView)convertView.findViewById(R.id.tv_afterbuy_price_item);
			mHolder.tv_afterbuy_shopname=(TextView)convertView.findViewById(R.id.tv_afterbuy_shopname_item);
			mHolder.tv_afterbuy_time=(TextView)convertView.findViewById(R.id.tv_afterbuy_time_item);
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder)convertView.getTag();
		}
		
		AfterBuyBean afterBuyBean=afterBuyList.get(position);
		
		// Only a non-empty name is written. Otherwise the text stays as the inflated or reused
		// view already has it.
		if(!TextUtils.isEmpty(afterBuyBean.getBusshopname())){
			mHolder.tv_afterbuy_shopname.setText(afterBuyBean.getBusshopname());
		}
		// The time row appears only when a status is present. Its text comes from paytime, and an
		// empty paytime blanks it.
		if(!TextUtils.isEmpty(afterBuyBean.getStatus())){
			mHolder.tv_afterbuy_time.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(afterBuyBean.getPaytime())){
				mHolder.tv_afterbuy_time.setText(getTime(afterBuyBean.getPaytime()));
			}else{
				mHolder.tv_afterbuy_time.setText("");
			}
		}else{
			mHolder.tv_afterbuy_time.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(afterBuyBean.getTrue_money())){
			// For example, a true_money of "1250" becomes "￥12.50" by way of getYuan.
			String moneyString=new StringBuffer().append("￥").append(getYuan(afterBuyBean.getTrue_money())).toString();
			mHolder.tv_afterbuy_price.setText(moneyString);
		}
		String cType = afterBuyBean.getCoupontype();
		// Clearing the drawables first removes a badge left over from a reused row. Coupon types
		// other than "1", "2" or "3" end up with no badge.
		mHolder.tv_afterbuy_shopname.setCompoundDrawables(null, null, null, null);
		if (!TextUtils.isEmpty(cType)) {
			if ("1".equals(cType)) {
				showCouponType(mHolder.tv_afterbuy_shopname,
						R.drawable.specialtuan);
			} else if ("2".equals(cType)) {
				showCouponType(mHolder.tv_afterbuy_shopname,
						R.drawable.special_zhe);
			} else if ("3".equals(cType)) {
				showCouponType(mHolder.tv_afterbuy_shopname,
						R.drawable.special_dai);
			}
		}
		return convertView;
	}

	/**
	 * paytime holds seconds. Appending "000" as text multiplies it by 1000 to get the milliseconds
	 * Date needs, so "1500000000" becomes 1500000000000. A value that isn't all digits makes
	 * parseLong throw, and null returns null.
	 */
	private String getTime(String paytime) {
		String time=null;
		if(paytime!=null){
			StringBuilder sb = new StringBuilder(paytime);
			sb.append("000");
			Date date=new Date(Long.parseLong(sb.toString()));
			time=DateUtils.getTimestampString(date,mContext);
		}
		return time;
	}
	
	class ViewHolder{
		private TextView tv_afterbuy_shopname;
		private TextView tv_afterbuy_price;
		private TextView tv_afterbuy_time;
	}

	/**
	 * setCompoundDrawables draws a drawable at the bounds already set on it, so the bounds are set
	 * to the drawable's minimum size first. The badge goes to the right of the text.
	 */
	private void showCouponType(TextView tv, int drawId) {
		Drawable drawable = mContext.getResources()
				.getDrawable(drawId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		tv.setCompoundDrawables(null, null, drawable, null);
	}
	
	
	/**
	 * Turns a cents string into yuan with two decimals. Empty or null input returns "", and
	 * non-numeric input makes parseDouble throw. For example, "1250" becomes 12.5, which formats
	 * as "12.50". String.format uses the default locale, so the decimal separator follows it.
	 */
	public static String getYuan(String price) {

		
		String pricestring="";
		if(TextUtils.isEmpty(price)){
			return pricestring;
		}
		double y = Double.parseDouble(price);
		y = y / 100;
		pricestring=String.format("%.2f", y);
		return pricestring;
	}
	
}
