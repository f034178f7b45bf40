/*
 * Binds wallet entries (WzWalletInfo) to rows of adapter_cash_red_item for a list view. The
 * constructor fixes a display mode in fromFlag, the current shop id and an order total, and
 * setList then supplies the entries and triggers a redraw. Until setList is called, the adapter
 * reports no rows. In getView, mode 0 draws every entry the same way, while mode 1 branches on
 * each entry's numeric type (2, 3 or 4). Money strings pass through getPrice, which divides by 100
 * and drops trailing zero decimals, and rows are dimmed to half opacity when shopid or totalPrice
 * rule them out.
 */
package com.valvitec.consumer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.game.bean.WzWalletInfo;
import com.valvitec.consumer.util.DateTimeUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 钱包--现金红包，优惠券，礼品卡界面的适配器
 * 
 */
public class CashRedAdapter extends BaseAdapter {

	/**
	 * Entries to show; null until setList, and getCount treats null as empty. The reference passed
	 * in is kept, not copied.
	 */
	private List<WzWalletInfo> list;
	private Context context;
	/**
	 * Display mode: getView handles 0 and 1, and any other value leaves each row as inflated or as
	 * last bound.
	 */
	private int fromFlag;
	/**
	 * In mode 0 this is compared with each entry's checkshopid to decide whether a selected entry
	 * belongs to this shop.
	 */
	private String shopid; 
	/**
	 * In mode 1 this is compared against an entry's minimum spend (divided by 100), and entries
	 * the total doesn't reach are dimmed.
	 */
	private double totalPrice;

	public CashRedAdapter(Context context, int fromFlag,String shopid,double totalPrice) {
		this.context = context;
		this.fromFlag = fromFlag;
		this.shopid = shopid;
		this.totalPrice = totalPrice;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Assumes setList has been given a list that covers position; with a null list this
		// throws.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a reused view keeps the visibility, background and alpha last set on
		// it, so the bindings below set them again.
		ViewHolder viewHolder = null;

		// On the first use of this row view, inflate it and cache its child views in a ViewHolder
		// stored as the tag, so later rebinds skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_cash_red_item, null);

			viewHolder.tvPrice = (TextView) convertView
					.findViewById(R.id.tv_wallet_price);
			viewHolder.tvJurisdiction = (TextView) convertView
					.findViewById(R.id.tv_wallet_jurisdiction1);
			viewHolder.tvDate = (TextView) convertView
					.findViewById(R.id.tv_wallet_date1);
			viewHolder.tvValidDate = (TextView) convertView
					.findViewById(R.id.tv_wallet_validDate1);
			viewHolder.tvYouHui = (TextView) convertView
					.findViewById(R.id.tv_wallet_youhui);
			viewHolder.tvMoney = (TextView) convertView
					.findViewById(R.id.tv_wallet_money);
			viewHolder.llBack=(LinearLayout)convertView.findViewById(R.id.ll_background);
			viewHolder.ivChecked=(ImageView)convertView.findViewById(R.id.iv_checked);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		WzWalletInfo wzWalletInfo = list.get(position);
		// A null entry leaves the view exactly as it was last bound.
		if(wzWalletInfo!=null){
			switch (fromFlag) {
			case 0:
				viewHolder.llBack.setBackgroundResource(R.drawable.xianjin_bj);
				viewHolder.tvMoney.setVisibility(View.VISIBLE);
				viewHolder.tvDate.setVisibility(View.VISIBLE);
				viewHolder.tvYouHui.setVisibility(View.GONE);
				viewHolder.tvJurisdiction.setText(context.getResources().getString(
						R.string.wz_description));
				viewHolder.tvPrice.setText(getPrice(wzWalletInfo.getMoney()) + "");
				viewHolder.tvDate.setText("获得日期："+DateTimeUtil.getFormat2(wzWalletInfo.getGettime()));
				viewHolder.tvValidDate.setText("有效日期："+DateTimeUtil.getFormat2(wzWalletInfo.getE_time()));
				// An entry with a non-empty checkshopid gets the pressed background, and it stays
				// fully opaque only when that id equals shopid. For example, checkshopid "12" with
				// shopid "12" gives alpha 1.0, and with shopid "7" it gives 0.5.
				if (!TextUtils.isEmpty(wzWalletInfo.getCheckshopid())) {
					if(wzWalletInfo.getCheckshopid().equals(shopid)){
						viewHolder.llBack.setBackgroundResource(R.drawable.youhui_press_bg);
						convertView.setAlpha(1.0f);
					}else{
						viewHolder.llBack.setBackgroundResource(R.drawable.youhui_press_bg);
						convertView.setAlpha(0.5f);
					}
				}else{
					viewHolder.llBack.setBackgroundResource(R.drawable.youhui_bj);
					convertView.setAlpha(1.0f);
				}
				break;
			case 1:
				viewHolder.tvDate.setVisibility(View.GONE);
				viewHolder.tvMoney.setVisibility(View.VISIBLE);
				viewHolder.tvYouHui.setVisibility(View.VISIBLE);
				// The type string must hold an integer, or parseInt throws NumberFormatException
				// and the row fails to bind. A type outside 2 to 4 gets only the visibility
				// settings above.
				int shopType = Integer.parseInt(wzWalletInfo.getType());
				/**
				 * 2：店通用现金红包 3：店铺专用现金红包 4：赠品券
				 */
				switch (shopType) {
				case 2:
					viewHolder.llBack.setBackgroundResource(R.drawable.youhui_bj);
					viewHolder.tvPrice.setText(getPrice(wzWalletInfo.getMoney()) + "");
					// Without a minimum spend the threshold label is hidden. It was made visible
					// just above, so a reused view is reset either way.
					if(!TextUtils.isEmpty(wzWalletInfo.getMoney_min_consume())){
						viewHolder.tvYouHui.setText("满"+getPrice(wzWalletInfo.getMoney_min_consume())+"减");
					}else{
						viewHolder.tvYouHui.setVisibility(View.GONE);
					}
					viewHolder.tvJurisdiction.setText("仅在"+wzWalletInfo.getShopname()+"购物时使用");
					viewHolder.tvValidDate.setText("有效日期："+DateTimeUtil.getFormat2(wzWalletInfo.getE_time()));
					// Minimum spend in the same units as totalPrice: "5000" becomes 50.0, so a
					// totalPrice of 30 dims the row to 0.5, while 50 or more keeps it opaque. An
					// empty value gives 0, which never dims.
					double price2=TextUtils.isEmpty(wzWalletInfo.getMoney_min_consume()) ? 0
							: Double.parseDouble(wzWalletInfo.getMoney_min_consume())/100;
					// A checked entry shows pressed and opaque whatever the total.
					if (!TextUtils.isEmpty(wzWalletInfo.getCheckshopid())) {
						viewHolder.llBack.setBackgroundResource(R.drawable.youhui_press_bg);
						convertView.setAlpha(1.0f);
					}else{
						viewHolder.llBack.setBackgroundResource(R.drawable.youhui_bj);
						if(totalPrice<price2){
							convertView.setAlpha(0.5f);
						}else{
							convertView.setAlpha(1.0f);
						}
					}
					break;
				case 3:
					viewHolder.llBack.setBackgroundResource(R.drawable.youhui_bj);
					viewHolder.tvPrice.setText(getPrice(wzWalletInfo.getMoney()) + "");
					if(!TextUtils.isEmpty(wzWalletInfo.getMoney_min_consume())){
						viewHolder.tvYouHui.setText("满"+getPrice(wzWalletInfo.getMoney_min_consume())+"减");
					}else{
						viewHolder.tvYouHui.setVisibility(View.GONE);
					}
					viewHolder.tvJurisdiction.setText("仅在"+wzWalletInfo.getShopname()+"店购物时使用");
					viewHolder.tvValidDate.setText("有效日期："+DateTimeUtil.getFormat2(wzWalletInfo.getE_time()));
					// Same threshold rule as type 2: the minimum spend divided by 100 is compared
					// with totalPrice.
					double price3 =TextUtils.isEmpty(wzWalletInfo.getMoney_min_consume()) ? 0
							: Double.parseDouble(wzWalletInfo.getMoney_min_consume())/100;
					if (!TextUtils.isEmpty(wzWalletInfo.getCheckshopid())) {
						viewHolder.llBack.setBackgroundResource(R.drawable.youhui_press_bg);
						convertView.setAlpha(1.0f);
					}else{
						viewHolder.llBack.setBackgroundResource(R.drawable.youhui_bj);
						if(totalPrice<price3){
							convertView.setAlpha(0.5f);
						}else{
							convertView.setAlpha(1.0f);
						}
					}
					break;
				case 4:
					// Gift entries show the gift text in the price slot, hide the money view and
					// are never dimmed.
					viewHolder.llBack.setBackgroundResource(R.drawable.liwu_bj);
					viewHolder.tvMoney.setVisibility(View.GONE);
					convertView.setAlpha(1.0f);
					viewHolder.tvPrice.setText(wzWalletInfo.getGift_content());
					if(!TextUtils.isEmpty(wzWalletInfo.getGift_min_consume())){
						viewHolder.tvYouHui.setText("满"+getPrice(wzWalletInfo.getGift_min_consume())+"送");
					}else{
						viewHolder.tvYouHui.setVisibility(View.GONE);
					}
					viewHolder.tvJurisdiction.setText("仅在"+wzWalletInfo.getShopname()+"店购物时使用");
					viewHolder.tvValidDate.setText("有效日期："+DateTimeUtil.getFormat2(wzWalletInfo.getE_time()));
					break;
				}
				break;
			}
		}
		return convertView;
	}

	/**
	 * Child views of one inflated row, looked up once and reused while the row is recycled.
	 */
	class ViewHolder {
		public TextView tvPrice, tvJurisdiction, tvDate, tvValidDate, tvYouHui,tvMoney;
		public LinearLayout llBack;
		public ImageView ivChecked;
	}
	
	/**
	 * Divides the numeric string by 100 and keeps two decimals, so "1250" gives "12.50". A
	 * non-numeric string throws NumberFormatException.
	 */
	private String getDecimal(String s){
		double dd =Double.valueOf(s)/100;
		
		DecimalFormat df = new DecimalFormat("0.00");
		String price = df.format(dd);
		
		return price;
	}
	
	/**
	 * Formats a string amount divided by 100 with as few decimals as it needs. A null or empty
	 * string yields an empty string, and non-numeric text throws NumberFormatException.
	 */
	public String getPrice(String priceStr) { 
		String price = "";
		if(TextUtils.isEmpty(priceStr)){
			return price;
		}
		double temp = 0.0d;
		temp = Double.parseDouble(priceStr) / 100;
		// Rounded to whole cents for the zero checks below.
		long temp1 = Math.round(temp * 100);
		// Whole amounts print without decimals: "1200" rounds to 1200 hundredths, and 1200 % 100
		// == 0, so the result is "12".
		if (temp1 % 100 == 0) {
			int priceInt = (int) temp;
			price = priceInt + "";
		} else {
			// A zero in the last hundredth keeps one decimal: "1250" gives 1250 % 10 == 0, so the
			// result is "12.5". Otherwise two decimals are kept, so "1234" gives "12.34".
			if (temp1 % 10 == 0) {
				DecimalFormat df = new DecimalFormat("#0.#");
				price = df.format(temp);
			} else {
				DecimalFormat df = new DecimalFormat("#0.##");
				price = df.format(temp);
			}

		}
		return price;
	}

	/**
	 * Replaces the entries and asks the list view to redraw; passing null shows no rows.
	 */
	public void setList(List<WzWalletInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
}
