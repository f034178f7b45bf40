/*
 * Renders wallet coupon rows from a list of WzWalletInfo that setList supplies. The status and
 * type given to the constructor fix the layout: type picks the text color of the amount, and
 * status picks which fields appear. Within each status, the item's own type string picks the
 * background, the amount text and its size. Amounts arrive in cents and are shown in yuan through
 * getPrice, which drops trailing zero decimals.
 */
package com.valvitec.consumer.ui.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.game.bean.WzWalletInfo;
import com.valvitec.consumer.util.DateTimeUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 钱包wz币
 */
public class WalletAdapter extends BaseAdapter{
	private Context context;
	private List<WzWalletInfo> list;
	private int status;  ///用来判断是哪种状态的券 0未使用;1已使用；2已过期
	private int type; ///链接卡的类型 1微智币   2微应用  3 微网站
	
	public WalletAdapter(Context context,int status,int type) {
		this.context = context;
		this.status = status;
		this.type = type;
	}
	@Override
	public int getCount() {
		// The list stays null until setList is called, and null counts as zero rows.
		return list==null?0:list.size();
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
		if(convertView==null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_wallet_wz_item, null);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_wallet_price);
			holder.tvJurisdiction = (TextView) convertView.findViewById(R.id.tv_wallet_jurisdiction1);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_wallet_date1);
			holder.tvValidDate = (TextView) convertView.findViewById(R.id.tv_wallet_validDate1);
			holder.tvYouHui = (TextView) convertView.findViewById(R.id.tv_wallet_youhui);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_wallet_money);
			holder.llBack = (LinearLayout) convertView.findViewById(R.id.ll_background);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		WzWalletInfo info = list.get(position);
		// Type 1 colors the amount orange, types 2 and 3 use the twotext color, and any other type
		// keeps the recycled color.
		switch (type) {
		case 1:  ///微智币
			holder.tvMoney.setTextColor(context.getResources().getColor(R.color.orange));
			holder.tvPrice.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		case 2:  //微应用
		case 3: //微网站
			holder.tvMoney.setTextColor(context.getResources().getColor(R.color.twotext));
			holder.tvPrice.setTextColor(context.getResources().getColor(R.color.twotext));
			break;
		default:
			break;
		}
		if(info!=null) {
			// Only statuses 0 and 1 are handled; any other status leaves the row as inflated or
			// recycled.
			switch(status) {
			case 0:
				// The item type must parse as an integer, so a null or non-numeric type throws.
				// Types 0 and 1 show a cash amount at 28sp, type 7 shows gift text at 15sp, and
				// other types keep the previous background and price.
				int wz_shopType = Integer.parseInt(info.getType());
				switch(wz_shopType) {
				case 0: case 1:  ///现金
					holder.llBack.setBackgroundResource(R.drawable.xianjin_bj);
					holder.tvMoney.setVisibility(View.VISIBLE);
					holder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
					holder.tvPrice.setText(getPrice(info.getMoney())+"");
					break;
				case 7:
					holder.tvMoney.setVisibility(View.GONE);
					holder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
					holder.tvPrice.setText(info.getGift_content());
					break;
				}
				holder.tvDate.setVisibility(View.VISIBLE);
				holder.tvYouHui.setVisibility(View.GONE);
				holder.tvJurisdiction.setText(context.getResources().getString(R.string.wz_description));
				// Both dates appear only when both the get time and the end time are present;
				// otherwise both are hidden.
				if(!TextUtils.isEmpty(info.getGettime()) && !TextUtils.isEmpty(info.getE_time())) {
					holder.tvDate.setText("获得日期："+DateTimeUtil.getFormat2(info.getGettime()));
					holder.tvValidDate.setText("有效日期："+DateTimeUtil.getFormat2(info.getE_time()));
					holder.tvDate.setVisibility(View.VISIBLE);
					holder.tvValidDate.setVisibility(View.VISIBLE);
				} else {
					holder.tvDate.setVisibility(View.GONE);
					holder.tvValidDate.setVisibility(View.GONE);
				}
				break;
			case 1: //已使用
				// Used items never show the get date. For types 2 to 4, the end date shows only
				// when present, and the threshold line shows only when its minimum-spend field is
				// set.
				holder.tvDate.setVisibility(View.GONE);
				int shopType = Integer.parseInt(info.getType());
				switch(shopType) {
				case 2: //优惠券
					holder.llBack.setBackgroundResource(R.drawable.youhui_bj);
					holder.tvPrice.setText(getPrice(info.getMoney())+"");
					holder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
					holder.tvMoney.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(info.getMoney_min_consume())) {
						// Builds the spend threshold from the minimum consume amount in cents;
						// e.g. "10000" gives 满100减.
						holder.tvYouHui.setText("满"+getPrice(info.getMoney_min_consume())+"减");
						holder.tvYouHui.setVisibility(View.VISIBLE);
					} else {
						holder.tvYouHui.setVisibility(View.GONE);
					}
					holder.tvJurisdiction.setText("仅在"+info.getShopname()+"购物时使用");
					if(!TextUtils.isEmpty(info.getE_time())) {
						holder.tvValidDate.setText("有效日期："+DateTimeUtil.getFormat2(info.getE_time()));
						holder.tvValidDate.setVisibility(View.VISIBLE);
					} else {
						holder.tvValidDate.setVisibility(View.GONE);
					}
					break;
				case 3://代金券
					holder.llBack.setBackgroundResource(R.drawable.youhui_bj);
					holder.tvMoney.setVisibility(View.VISIBLE);
					holder.tvPrice.setText(getPrice(info.getMoney())+"");
					holder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
					
					if(!TextUtils.isEmpty(info.getMoney_min_consume())) {
						holder.tvYouHui.setText("满"+getPrice(info.getMoney_min_consume())+"减");
						holder.tvYouHui.setVisibility(View.VISIBLE);
					} else {
						holder.tvYouHui.setVisibility(View.GONE);
					}
					holder.tvJurisdiction.setText("仅在"+info.getShopname()+"店购物时使用");
					if(!TextUtils.isEmpty(info.getE_time())) {
						holder.tvValidDate.setText("有效日期："+DateTimeUtil.getFormat2(info.getE_time()));
						holder.tvValidDate.setVisibility(View.VISIBLE);
					} else {
						holder.tvValidDate.setVisibility(View.GONE);
					}
					break;
				case 4://礼品
					holder.llBack.setBackgroundResource(R.drawable.liwu_bj);
					holder.tvMoney.setVisibility(View.GONE);
					
					holder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
					holder.tvPrice.setText(info.getGift_content());
					
					if(!TextUtils.isEmpty(info.getGift_min_consume())) {
						holder.tvYouHui.setText("满"+getPrice(info.getGift_min_consume()) +"送");
						holder.tvYouHui.setVisibility(View.VISIBLE);
					} else {
						holder.tvYouHui.setVisibility(View.GONE);
					}
					holder.tvJurisdiction.setText("仅在"+info.getShopname()+"店购物时使用");
					if(!TextUtils.isEmpty(info.getE_time())) {
						holder.tvValidDate.setText("有效日期："+DateTimeUtil.getFormat2(info.getE_time()));
						holder.tvValidDate.setVisibility(View.VISIBLE);
					} else {
						holder.tvValidDate.setVisibility(View.GONE);
					}
					break;
				}
				break;
			}
		}
		
		return convertView;
	}
	
	class ViewHolder {
		public TextView tvPrice;
		public TextView tvJurisdiction;
		public TextView tvDate;
		public TextView tvValidDate;
		public TextView tvYouHui;
		public TextView tvMoney;
		public LinearLayout llBack;
	}
	
	/**
	 * 若信息有变化，通知更新列表
	 */
	public void setList(List<WzWalletInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	/**
	 * 一分钱 转成 一元
	 * @param money 
	 */
	private String getWzPrice(String money) {
		// Converts cents to yuan as a float and always keeps two decimals; e.g. "1999" gives
		// "19.99". A non-numeric string throws NumberFormatException.
		float num = Float.parseFloat(money) / 100;
		DecimalFormat df = new DecimalFormat("0.00");
		String s = df.format(num);
		return s;
	}
	
	/**
	 * 分转成元
	 * @param money
	 */
	public String getPrice(String money) {
		// An empty or null amount returns an empty string instead of throwing.
		if (TextUtils.isEmpty(money)) {
			return "";
		}
		double price = Double.parseDouble(money) / 100;
		// Rounds back to whole cents to choose the format, so tiny floating-point errors do not
		// change the choice. For example, "1500" gives 1500 cents and "15". "1550" ends in 0 and
		// gives "15.5". "1555" gives "15.55".
		long dianxiaoshu = Math.round(price * 100);
		if (dianxiaoshu % 100 == 0) {
			return (int) price + "";
		} else if (dianxiaoshu % 10 ==0){
			DecimalFormat df = new DecimalFormat("#0.#");
			return df.format(price);
		} else {
			DecimalFormat df = new DecimalFormat("#0.##");
			return df.format(price);
		}
	}
}
