/*
 * Binds a list of CouponListBean rows to coupon_list_item views, one row per coupon. updateCoupons
 * swaps in the data, the clock value and the shop's online-pay flag, then redraws. getView fills
 * the pay-way badge, the sold count, the type icon and price, the struck-through original price,
 * the image and the countdown. Display mode 1 shows each row's CustomDigitalClock and mode 0 hides
 * it, but each row with an end time still gets one. Rows not yet expired get a
 * CouponItemClockListener that marks them expired when their time runs out.
 */
package com.valvitec.consumer.specialoffer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.specialoffer.bean.CouponListBean;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
	
	/**
	 * 通用适配Adapter ，
	 * mode,控制倒计时的显隐：
	 * 0：普通模式，不需要倒计时
	 * 1：秒杀模式，需要倒计时
	 * coupons：对应服务器返回的数据，
	 * currentTime：服务器时间与该机器时间差。
	 * */
	 
	private List<CouponListBean> coupons = new ArrayList<CouponListBean>();
	/**
	 * Set to 0 or 1 by the constructor. Any other value leaves the clock's visibility as the
	 * recycled view had it.
	 */
	private int displayMode;
	/**
	 * Holds the value from updateCoupons. getView passes it to each row's clock and compares it
	 * with the row's end time.
	 */
	private long currentTime = 0;
	private LayoutInflater inflater;
	/**
	 * "1" selects one pay-way drawable, and anything else, including null, selects the other. The
	 * flag applies to the whole list, not to each coupon.
	 */
	private String onlinePay;
	/**
	 * Package-visible so CouponItemClockListener can reach the resources.
	 */
	Context context;


	public CouponListAdapter(Context context, int mode) {
		this.context = context;
		this.displayMode = mode;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * 设置团购券标题首位的icon样式。
	 * */
	private void setIconSpan(TextView view, int resId) {
		// Replaces the view's text with the four-character string "icon" covered by an ImageSpan,
		// so only the image shows. getView appends the title afterwards.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		ImageSpan imageSpan = new ImageSpan(context, bitmap);
		
		SpannableString spannableString = new SpannableString("icon");
		spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(spannableString);
	}
	public void setPriceText(String bargainprice , TextView view){
		String text = "￥" + MoneyUtils.formatMoney(bargainprice);
		SpannableString ss=new SpannableString(text);
		// The text must contain '.', or indexOf returns -1 and setSpan throws. For "￥12.50", "￥12"
		// is big and ".50" is small.
		ss.setSpan(new TextAppearanceSpan(this.context, R.style.Style_Big), 0,text.indexOf('.'), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ss.setSpan(new TextAppearanceSpan(this.context, R.style.Style_Small), text.indexOf('.'),text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		view.setText(ss, TextView.BufferType.SPANNABLE);
	}
public void updateCoupons(List<CouponListBean> coupons, long currentTime, String onlinePay) {
		// The list is stored by reference. The activity's later clear() and addAll() on the same
		// list change what this adapter shows.
		this.coupons = coupons;
		this.currentTime = currentTime;

		this.onlinePay = onlinePay;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return coupons == null ? 0 : coupons.size();
	}
	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id refers to a slot, not to a coupon, after the
		// data changes.
		return position;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		/**
		 * 加载单列表布局
		 * */
		if (view == null) {
			holder = new ViewHolder(this);
			view = inflater.inflate(R.layout.coupon_list_item, parent, false);
			holder.expiredText = (TextView) view.findViewById(R.id.singllecoupon_lefttime_tips);
			holder.nameText = (TextView) view.findViewById(R.id.singlecoupon_name);
			holder.logoImage = (ImageView) view.findViewById(R.id.singlecoupon_logo);
			holder.priceText = (TextView) view.findViewById(R.id.singlecoupon_showtime);
			holder.originalPriceText = (TextView) view.findViewById(R.id.singlecoupon_timetoshow);
			holder.saleNumText = (TextView) view.findViewById(R.id.singlecoupon_salenum);
			holder.payWayText = (TextView) view.findViewById(R.id.imageview_payway);
			holder.clock = (CustomDigitalClock) view.findViewById(R.id.singllecoupon_lefttime);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		CouponListBean bean = coupons.get(position);
		if ("1".equals(onlinePay)) {
			holder.payWayText.setBackgroundResource(R.drawable.common_payway_toS);
		} else {
			holder.payWayText.setBackgroundResource(R.drawable.common_payway_tob);
		}
		/**
		 * 团购券的售出数量
		 * */
		if(TextUtils.isEmpty(bean.getSalenum())||bean.getSalenum().equals("0")){
			holder.saleNumText.setVisibility(View.GONE);
		}else{
		holder.saleNumText.setText(context.getResources().getString(R.string.coupon_sale_num_prefix) + bean.getSalenum());
		holder.saleNumText.setVisibility(View.VISIBLE);
		}
		// Cleared first because a branch below may set an icon span before the title is appended.
		// Without this a recycled row would keep its old title.
		holder.nameText.setText("");
		holder.priceText.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(bean.getCoupontype())) {
			// A non-numeric type throws NumberFormatException. Values other than 1, 2 and 3 get no
			// icon, and priceText keeps its previous text.
			switch (Integer.parseInt(bean.getCoupontype())) {
			case 1:
				if (!TextUtils.isEmpty(bean.getBargainprice())) {
					holder.originalPriceText.setVisibility(View.VISIBLE);
					setPriceText(bean.getBargainprice(), holder.priceText);
					setIconSpan(holder.nameText, R.drawable.common_coupon_type_nomal);
				} else {
					holder.originalPriceText.setVisibility(View.INVISIBLE);
				}
				break;
			case 2:
				if (!TextUtils.isEmpty(bean.getRebate())) {
					// The rebate is shown exactly as given, without the one-decimal formatting the
					// detail screen applies.
					holder.priceText.setText(bean.getRebate() + "折");
					holder.originalPriceText.setVisibility(View.GONE);
					setIconSpan(holder.nameText, R.drawable.common_coupon_type_discount);
				} else {
					holder.originalPriceText.setVisibility(View.INVISIBLE);
				}
				break;
			case 3:
				if (!TextUtils.isEmpty(bean.getBargainprice())) {
					holder.originalPriceText.setVisibility(View.VISIBLE);
					setPriceText(bean.getBargainprice(), holder.priceText);
					setIconSpan(holder.nameText, R.drawable.common_coupon_type_seckill);
				} else {
					holder.originalPriceText.setVisibility(View.INVISIBLE);
				}
				break;
			}
		} else {
			holder.originalPriceText.setVisibility(View.INVISIBLE);
			holder.priceText.setVisibility(View.INVISIBLE);
		}
		// Runs after the switch, so a missing price hides the original price even when a type case
		// made it visible.
		if(!TextUtils.isEmpty(bean.getPrice())){
		 SpannableString spannableString=new SpannableString("￥"+MoneyUtils.formatMoney(bean.getPrice()));
		 spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		  holder.originalPriceText.setText(spannableString);
		}else{
			holder.originalPriceText.setVisibility(View.INVISIBLE);
		}
		// Appended after any icon span. A null title shows as " null".
		holder.nameText.append(" " + bean.getTitle());
		// A null URL is treated as empty and gets the placeholder image.
		String imgurl = bean.getImgurl() == null ? "" : bean.getImgurl();
		if (imgurl.startsWith("http://") || imgurl.startsWith("https://")) {
			ImageLoader.getInstance().displayImage(imgurl, holder.logoImage,
					ImageLoaderConfig.buildSquareOptions(com.valvitec.consumer.R.drawable.mylovew));
		} else {
			ImageLoader.getInstance().displayImage("drawable://" +com.valvitec.consumer.R.drawable.mylovew, holder.logoImage,
					ImageLoaderConfig.buildSquareOptions(com.valvitec.consumer.R.drawable.mylovew));
		}
		switch (this.displayMode) {
		case 0:
			holder.clock.setVisibility(View.INVISIBLE);
			break;
		case 1:
			holder.clock.setVisibility(View.VISIBLE);
			break;
		}
		CustomDigitalClock counterView = holder.clock;// 赋值给局部变量，保证该时间在timeEnd事件中有效
        TextView expiredText= holder.expiredText;  
	// getEndtime() must not return null, since toString() is called on it. Seconds become
	// milliseconds by appending "000", e.g. "1700000000" -> 1700000000000.
	if (!TextUtils.isEmpty(bean.getEndtime().toString()) ){
		 long expiredTime = Long.parseLong(bean.getEndtime().toString() + "000");
			counterView.setEndTime(expiredTime, this.currentTime);
			// A negative remaining time hides the clock and shows the expired text at once, with
			// no listener attached. Otherwise the expired text is hidden and a new listener bound
			// to this row's clock and text is attached.
			if (expiredTime - this.currentTime < 0) {
				counterView.setVisibility(View.GONE);
				expiredText.setVisibility(View.VISIBLE);
			} else {
				expiredText.setVisibility(View.GONE);
				counterView.setClockListener(new CouponItemClockListener(this, expiredText, counterView));
			}
		}  else
		{
			// An empty end time only shows a short toast and leaves the clock and expired text as
			// the recycled view had them. Since getView runs for each visible row, the toast can
			// repeat.
			ToastHelper.showToast(context, context.getResources().getString(R.string.coupondetail_clock_time_error),
					Toast.LENGTH_SHORT);
		}
		return view;
	}
	}
