/*
 * Builds the checkout list with one row per shop in buyInfos. getView sums the product prices,
 * applies wz and shop red papers and a delivery fee, and shows the amounts. It also writes the
 * applied discounts back into the shop's BuyShopInfo. It then installs a fresh delivery chip
 * adapter, product adapter and click listeners that read this adapter's package fields.
 * DeliveryTypeListener and the paper setters call notifyDataSetChanged, so the rows are computed
 * again.
 */
package com.valvitec.consumer.pay.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.dialog.PhoneListDialog;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;
import com.valvitec.consumer.pay.bean.BuyInfoBase;
import com.valvitec.consumer.pay.bean.BuyProductinfo;
import com.valvitec.consumer.pay.bean.BuyShopInfo;
import com.valvitec.consumer.pay.bean.WzWalletInfo;
import com.valvitec.consumer.pay.ui.OnDoneListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderListAdapter extends BaseAdapter {

	/**
	 * onComplete is called at the end of every getView call, so it runs once per bound row, not
	 * once per list.
	 */
	private OnDoneListener payManager;

	private List<BuyInfoBase> buyInfos;
	ArrayList<WzWalletInfo> wzRedPapers;//微指红包
	/**
	 * getView may remove entries from this list when a shop's goods total is below the combined
	 * minimum spend, so the list shrinks for everyone holding it.
	 */
	ArrayList<WzWalletInfo> shopRedPapers;
	int payType;
	/**
	 * When true, every row's note shows the retry prompt and a tap on the note reloads delivery
	 * types. The setter does not redraw, so the change appears on the next bind.
	 */
	boolean deliveryFailed;
	/**
	 * 0 shows the coupon line only when the shop has a post coupon id. Any other value shows a
	 * fixed free-delivery line and hides the chips when the shop has no delivery types.
	 */
	private int orderType;

	FragmentActivity activity;

	public OrderListAdapter(List<BuyInfoBase> buyInfos,
							ArrayList<WzWalletInfo> wzRedPapers,
			                ArrayList<WzWalletInfo> shopRedPapers,
							FragmentActivity activity,
							OnDoneListener payManager, int payType, int orderType) {
		this.buyInfos = buyInfos;
		this.activity = activity;
		this.payManager = payManager;
		this.wzRedPapers = wzRedPapers;
		this.shopRedPapers = shopRedPapers;
		this.payType = payType;
		this.orderType = orderType;
	}

	public void setWzRedPapers(ArrayList<WzWalletInfo> wzRedPapers) {
		this.wzRedPapers = wzRedPapers;
		notifyDataSetChanged();
	}

	public void setDeliveryFailed(boolean deliveryFailed) {
		this.deliveryFailed = deliveryFailed;
	}

	public void setShopRedPapers(ArrayList<WzWalletInfo> shopRedPapers) {
		this.shopRedPapers = shopRedPapers;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return buyInfos == null ? 0 : buyInfos.size();
	}

	@Override
	public Object getItem(int i) {
		return buyInfos.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(	final int position, View convertView, ViewGroup viewGroup) {
		final ItemViewHolder holder;
		// Views are inflated and looked up only for a new row. Recycled rows reuse the holder from
		// the tag, so every view state below must be set on each bind.
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_order_list_item, viewGroup, false);
			holder.deliveryList = (ListViewNoScroll) convertView.findViewById(R.id.listview_wiki);
			holder.shopName = (TextView)convertView.findViewById(R.id.shop_name);
			holder.callIcon = (ImageView)convertView.findViewById(R.id.call_icon);
			holder.payableText = (TextView)convertView.findViewById(R.id.payable_text);
			holder.wzRedText = (TextView)convertView.findViewById(R.id.wzred_text);
			holder.shopRedText = (TextView)convertView.findViewById(R.id.shopred_text);
			holder.totalText = (TextView)convertView.findViewById(R.id.total_text);
			holder.wzRedRow = (LinearLayout)convertView.findViewById(R.id.wzred_row);
			holder.shopRedRow = (LinearLayout)convertView.findViewById(R.id.shopred_row);
			holder.giveIcon = (ImageView)convertView.findViewById(R.id.give_icon);
			holder.lockIcon = (ImageView)convertView.findViewById(R.id.lock_icon);
			holder.giveRow = (LinearLayout)convertView.findViewById(R.id.give_row);
			holder.deliveryRecycler = (RecyclerView)convertView.findViewById(R.id.delivery_view);
			holder.noteIcon = (ImageView)convertView.findViewById(R.id.placeanorder_note_icon);
			holder.noteText = (TextView)convertView.findViewById(R.id.placeanorder_note);
			holder.deliveryFeeText = (TextView)convertView.findViewById(R.id.delivery);
			holder.couponText = (TextView)convertView.findViewById(R.id.coupon);
			holder.noDeliveryText =  (TextView)convertView.findViewById(R.id.no_delivery);
			convertView.setTag(holder);
		}else {
			holder = (ItemViewHolder)convertView.getTag();

		}

		BuyShopInfo buyShopInfo = buyInfos.get(position).getBuyshopinfo();

		holder.shopName.setText(buyShopInfo.getShopname());

		final String phoneNum = buyShopInfo.getTelphone();
		if (TextUtils.isEmpty(phoneNum)){
			holder.callIcon.setVisibility(View.GONE);
		}else{
			holder.callIcon.setVisibility(View.VISIBLE);
		}
		// A new listener is set even when the icon is hidden, so a recycled row never keeps
		// another shop's number.
		holder.callIcon.setOnClickListener(new ShopCallClickListener(this, phoneNum));
		final double goodsTotal = goodsTotal(position);//商品总价
                final double wzRedPrice = wzRedPaperTotal(wzRedPapers, buyShopInfo.getShopid());
					double shopRedPrice = 0;

		// Sum of the minimum spends of all this shop's papers, in yuan. For example, papers of
		// 5000 and 3000 cents give 80.00.
		final double moneyLimit = minConsumeTotal(shopRedPapers, buyShopInfo.getShopid());

		// If the goods reach the combined minimum, all of this shop's papers apply. Otherwise the
		// first paper for this shop is removed from the shared list and shopRedPrice stays 0. For
		// example, goods of 60.00 against a limit of 80.00 remove one paper, so the next bind
		// tests a lower limit.
		if(goodsTotal >= moneyLimit){
			shopRedPrice = wzRedPaperTotal(shopRedPapers, buyShopInfo.getShopid());
		} else {
			for(WzWalletInfo wz: shopRedPapers){
				if(buyShopInfo.getShopid().equals(wz.getCheckshopid())){
					shopRedPapers.remove(wz);
					break;
				}
			}
		}
		double posterage = 0.00;//邮费
		if (!TextUtils.isEmpty(buyShopInfo.getDeliverymoney())) {
			posterage = roundMoney(Double.valueOf(buyShopInfo.getDeliverymoney())/100);//邮费显示的时候是元，后端的类型是分
		}
		double distributionAllowance = 0.00;//配送补贴
		if (!TextUtils.isEmpty(buyShopInfo.getPostmoney())) {
			distributionAllowance = roundMoney(Double.valueOf(buyShopInfo.getPostmoney())/100);//配送补贴显示的时候是元，后端的类型是分
		}

		// The fee is postage minus allowance, floored at zero. For example, 1000 and 1500 cents
		// give 10.00 − 15.00 = −5.00, shown as 0.00.
		double deliveryFee =  roundMoney(posterage - distributionAllowance) <= 0 ? 0.00 :roundMoney(posterage - distributionAllowance);

		double payable =  computePayable(goodsTotal, wzRedPrice, shopRedPrice,deliveryFee);

		holder.payableText.setText("￥"+String.format("%.2f",goodsTotal));//商品
		holder.wzRedText.setText(""+String.format("%.2f",wzRedPrice));//微指红包
		holder.shopRedText.setText(""+String.format("%.2f",shopRedPrice));//商户红包

		holder.totalText.setText("￥"+String.format("%.2f", payable));

		holder.deliveryFeeText.setText("￥"+String.format("%.2f",deliveryFee));//邮费和配送补贴和在一起显示

		// The discounts are written back on every bind of the row, so BuyShopInfo holds the
		// figures last drawn.
		buyShopInfo.setWzRedPrice(wzRedPrice);//微指红包优惠
		buyShopInfo.setShopRedPrice(shopRedPrice);//商户红包优惠

		buyShopInfo.setWzRed(wzRedPrice > 0);//选择了微指红包
		buyShopInfo.setShopRed(shopRedPrice > 0);//选择了商户红包

		if(buyShopInfo.isGive_flag()){
			holder.giveRow.setVisibility(View.VISIBLE);
			holder.giveIcon.setVisibility(View.VISIBLE);
		} else {
			holder.giveRow.setVisibility(View.GONE);
			holder.giveIcon.setVisibility(View.GONE);
		}

		// The give option counts as chosen only when the shop offers it and no shop paper discount
		// applied, which overwrites any tap from GiveFlagClickListener. The give icon and the lock
		// icon then show opposite images.
		if(buyShopInfo.isGive_flag() && shopRedPrice <= 0){
			buyShopInfo.isGiveFlag = true;
			setGiveIcon(false, holder.giveIcon);
		} else {
			buyShopInfo.isGiveFlag = false;
			setGiveIcon(true, holder.giveIcon);
		}

		setGiveIcon(buyShopInfo.isGiveFlag, holder.lockIcon);

		// The layout manager and chip adapter are rebuilt on every bind, so the selected chip
		// always follows the shop's current deliverytype.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		holder.deliveryRecycler.setLayoutManager(linearLayoutManager);
		DeliveryTypeAdapter deliveryTypeAdapter = new DeliveryTypeAdapter(activity, buyShopInfo.getDeliverytypes(), buyShopInfo.getDeliverytype());
		deliveryTypeAdapter.setOnItemSelectedListener(new DeliveryTypeListener(this, buyShopInfo));
		holder.deliveryRecycler.setAdapter(deliveryTypeAdapter);

        String note;
		if (deliveryFailed){
            note = "配送方式获取失败，点触此处可重新获取";
            holder.noteText.setTextColor(activity.getResources().getColor(R.color.wz_gray50_light));
        }else{
            note = buyShopInfo.getNote();
            holder.noteText.setTextColor(activity.getResources().getColor(R.color.wz_gray65));
        }
		holder.noteText.setText(note);

		if (orderType == 0){
			if (!TextUtils.isEmpty(buyShopInfo.getPostconponid())){
				holder.couponText.setVisibility(View.VISIBLE);
				holder.couponText.setText(String.format(activity.getResources().getString(R.string.activity_share_coupon), MoneyUtils.centsToYuan(buyShopInfo.getPostmoney())));//配送补贴转成元为单位
			}else{
				holder.couponText.setText("");
				holder.couponText.setVisibility(View.GONE);
			}
		}else {
			holder.couponText.setVisibility(View.VISIBLE);
			holder.couponText.setText("本活动免费支持配送");

			// With no delivery types, the chip list is swapped for a no-delivery text. For order
			// type 0 these visibilities are not changed here.
			if (buyShopInfo.getDeliverytypes() == null || buyShopInfo.getDeliverytypes().size() == 0) {
				holder.deliveryRecycler.setVisibility(View.GONE);
				holder.noDeliveryText.setVisibility(View.VISIBLE);
			} else {
				holder.deliveryRecycler.setVisibility(View.VISIBLE);
				holder.noDeliveryText.setVisibility(View.GONE);
			}
		}

		payManager.onComplete();

		// Each listener is recreated per bind and captures this row's BuyShopInfo and goods total,
		// so a recycled view never acts on a previous shop.
		holder.giveRow.setOnClickListener(new GiveFlagClickListener(this, buyShopInfo));
		holder.wzRedRow.setOnClickListener(new WzRedPaperClickListener(this, buyShopInfo, goodsTotal));
		holder.shopRedRow.setOnClickListener(new ShopRedPaperClickListener(this, buyShopInfo, goodsTotal));
		holder.noteText.setOnClickListener(new PlaceOrderClickListener(this));
		holder.noteIcon.setOnClickListener(new PayHelpClickListener(this));
		ProductListAdapter productListAdapter = new ProductListAdapter(buyInfos.get(position).getProductlist(), activity,this,orderType);
		holder.deliveryList.setAdapter(productListAdapter);

		return convertView;
	}

	/**
	 * Discounts can lower the goods part only down to zero, and delivery is added afterwards. For
	 * example, goods 20.00 − wz 15.00 − shop 10.00 = −5.00 becomes 0.00, and a fee of 6.00 makes
	 * the total 6.00.
	 */
	private double computePayable(double goodsTotal, double wzRedPrice, double shopRedPrice, double deliveryFee) {
		double money = roundMoney(goodsTotal - wzRedPrice - shopRedPrice);

		return roundMoney((money < 0 ? 0.00 : money) + deliveryFee);
	}

	/**
	 * Sums wzprice × num over the products, skipping null entries and empty or "null" prices. For
	 * example, 2 × 12.50 + 1 × 3.20 = 28.20. num must parse as an integer.
	 */
	private double goodsTotal(int position) {
		double wzRecomprice = 0.00;
		for (BuyProductinfo buyProductinfo : buyInfos.get(position).getProductlist()) {
			if (buyProductinfo != null && !TextUtils.isEmpty(buyProductinfo.getWzprice()) && !"null".equals(buyProductinfo.getWzprice())){
				double price = Double.parseDouble(buyProductinfo.getWzprice());
				wzRecomprice += (Integer.parseInt(buyProductinfo.getNum()) * price);
			}
		}
		return roundMoney(wzRecomprice);
	}

	/**
	 * 电话呼叫
	 */
	void makeCall(String phoneNum){

		PhoneListDialog phoneListDialog = new PhoneListDialog(activity,"呼叫", phoneNum);
		phoneListDialog.show();
	}

	private void setGiveIcon(boolean giveFlag, ImageView icon) {
		if (giveFlag) {
			icon.setImageResource(R.drawable.xml_use);
		} else {
			icon.setImageResource(R.drawable.xml_use_selected);
		}
	}

	/**
	 * Adds up, in yuan, the minimum-spend cents of each paper whose check shop id equals shopId. A
	 * null or empty list gives 0.00.
	 */
	private double minConsumeTotal(ArrayList<WzWalletInfo>shopRedPapers, String shopId) {

		double redShopPaper = 0.00;
		if(shopRedPapers!=null && shopRedPapers.size()>0){
			for(WzWalletInfo wz: shopRedPapers){
				if(shopId.equals(wz.getCheckshopid())){
					String price= wz.getMoney_min_consume();
					redShopPaper +=(Double.parseDouble(price)/100);
				}
			}
		}
		return roundMoney(redShopPaper);
	}

	/**
	 * Walks the list the same way as minConsumeTotal but sums each matching paper's money. It is
	 * used for both the wz list and the shop list.
	 */
	private double wzRedPaperTotal(ArrayList<WzWalletInfo>shopRedPapers, String shopId) {

		double redShopPaper = 0.00;
		if(shopRedPapers!=null && shopRedPapers.size()>0){
			for(WzWalletInfo wz: shopRedPapers){
				if(shopId.equals(wz.getCheckshopid())){
					String price= wz.getMoney();
					redShopPaper +=(Double.parseDouble(price)/100);
				}
			}
		}
		return roundMoney(redShopPaper);
	}

	/**
	 * Rounds to two decimals by formatting and parsing back, for example 3.14159 to "3.14" to
	 * 3.14. The US symbols keep the decimal separator a dot, so Double.valueOf can parse it
	 * whatever the device locale is.
	 */
	private Double roundMoney(double unit){
		if (unit==0){
			return 0.00;
		}

		DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(decimalFormat.format(unit));
	}


	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
