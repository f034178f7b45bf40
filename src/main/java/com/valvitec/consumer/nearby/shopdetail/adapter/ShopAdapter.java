/*
 * Binds shop and coupon rows, each with a highlighted name, cover image, pay type, prices, sales,
 * offer count, distance and a countdown to the coupon's end. setShops copies the shops into the
 * adapter's own list and records the server time that every countdown measures from. Rows are
 * recycled through ShopViewHolder, so text and visibility must be set on each bind, or a row shows
 * the previous shop's values. When a countdown ends, CountdownListener shows the end hint and
 * calls notifyDataSetChanged, which rebinds all rows.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	private List<NearbyShopBean> shops = new ArrayList<NearbyShopBean>();
	/**
	 * Server time in milliseconds, used as "now" for every countdown instead of the device clock.
	 */
	private long serverTime = 0L;
	/**
	 * Row style: 1 hides each row's container, any other value shows it.
	 */
	private int type = 0;

	public ShopAdapter(Context context,int type) {
		this.context = context;
		this.type = type;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears and refills the adapter's own list, so later changes to the caller's list are not
	 * seen until the next call; shops must be non-null.
	 */
	public void setShops(List<NearbyShopBean> shops, long serverTime) {
		this.shops.clear();
		this.shops.addAll(shops);

		this.serverTime = serverTime;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder holder = null;
		if (convertView == null) {
			holder = new ShopViewHolder(this);

			convertView = inflater.inflate(R.layout.shop_item_layout, parent,
					false);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.container);
			holder.cover = (ImageView) convertView.findViewById(R.id.shop_img);
			holder.endHint = (TextView) convertView.findViewById(R.id.end_hint);
			holder.shopName = (TextView) convertView.findViewById(R.id.title);
			holder.countdown = (CustomDigitalClock) convertView
					.findViewById(R.id.time);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			holder.couponTitle = (TextView) convertView
					.findViewById(R.id.goods_name);
			holder.bargainCount = (TextView) convertView
					.findViewById(R.id.bargain_count);
			holder.originalPrice = (TextView) convertView
					.findViewById(R.id.origin_price);
			holder.discountPrice = (TextView) convertView
					.findViewById(R.id.discount_price);
			holder.salesCount = (TextView) convertView
					.findViewById(R.id.order_count);
			holder.discountUnit = (TextView) convertView.findViewById(R.id.discount_unit);
			holder.payType = (TextView) convertView.findViewById(R.id.pay_type);
			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}
		final NearbyShopBean shop = shops.get(position);
		
		switch (type) {
		case 1:
			holder.container.setVisibility(View.GONE);
			break;

		default:
			holder.container.setVisibility(View.VISIBLE);
			break;
		}
		// Online pay "1" shows both pay-at-shop and online text; any other value uses the self_pay
		// string.
		if("1".equals(shop.getOnline_pay())){
			holder.payType.setText("到店付款/在线支付");
		}else{
			holder.payType.setText(context.getResources().getString(R.string.self_pay));
		}
		// 原价
		if (!TextUtils.isEmpty(shop.getPrice())) {
			holder.originalPrice.setVisibility(View.VISIBLE);
			// The strikethrough spans the whole string, currency sign included.
			String s = "￥" + MoneyUtils.formatNumber(shop.getPrice());
			SpannableString ss = new SpannableString(s);
			StrikethroughSpan sps = new StrikethroughSpan();
			ss.setSpan(sps, 0, (s).length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.originalPrice.setText(ss);
		} else {
			holder.originalPrice.setVisibility(View.INVISIBLE);
		}
		// 折扣
		if (!TextUtils.isEmpty(shop.getCoupontype())) {
			
			// Type 1 shows the bargain price with its unit; type 2 shows the rebate to one decimal
			// with the 折 suffix, e.g. "8.5" gives "8.5折" and "8" gives "8.0折". Any other type, or
			// an empty one, hides both prices and the original price set above.
			if(shop.getCoupontype().equals("1")){
				if(!TextUtils.isEmpty(shop.getBargainprice())){
					holder.discountPrice.setVisibility(View.VISIBLE);
					holder.discountUnit.setVisibility(View.VISIBLE);
					String s = shop.getBargainprice();
					s = MoneyUtils.formatNumber(s);
					holder.discountPrice.setText(s);
				}else{
					holder.discountPrice.setVisibility(View.INVISIBLE);
					holder.discountUnit.setVisibility(View.GONE);
				}
			}else if(shop.getCoupontype().equals("2")){
				if(!TextUtils.isEmpty(shop.getRebate())){
					holder.discountPrice.setVisibility(View.VISIBLE);
					holder.discountUnit.setVisibility(View.GONE);
					String ss = String.format("%.1f", Double.parseDouble(shop.getRebate()));
					holder.discountPrice.setText(ss +"折");
				}else{
					holder.discountPrice.setVisibility(View.INVISIBLE);
					holder.discountUnit.setVisibility(View.GONE);
				}
			}else{
				holder.discountPrice.setVisibility(View.INVISIBLE);
				holder.discountUnit.setVisibility(View.GONE);
				holder.originalPrice.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.discountPrice.setVisibility(View.INVISIBLE);
			holder.discountUnit.setVisibility(View.GONE);
			holder.originalPrice.setVisibility(View.INVISIBLE);
		}
		// 销量
		if (!TextUtils.isEmpty(shop.getSalenum())
				&& !shop.getSalenum().equals("0")) {
			String sal = "已售 " + shop.getSalenum();
			holder.salesCount.setText(sal);
		} else {
			holder.salesCount.setText("已售 0");
		}
		// 底部数量
		if (!TextUtils.isEmpty(shop.getQuan())) {
			int nu = Integer.parseInt(shop.getQuan3());
			if (nu > 0) {
				holder.bargainCount.setVisibility(View.VISIBLE);
				holder.bargainCount.setText(nu + "条特价");
			} else {
				holder.bargainCount.setVisibility(View.INVISIBLE);
			}

		} else {
			holder.bargainCount.setVisibility(View.INVISIBLE);
		}
		// 距离
		if (!TextUtils.isEmpty(shop.getJuli())) {
			String sal = shop.getJuli();
			int dis = Integer.parseInt(sal);
			double h = Double.parseDouble(sal);
			if (dis < 1000) {
				String s = String.valueOf(dis);
				holder.distance.setText(s + "m");
			} else {
				String ss = Double.toString(h / 1000);
				ss = String.format("%.2f", Double.parseDouble(ss));
				holder.distance.setText(ss + "km");
			}
		} else {
			holder.distance.setText("0km");
		}
		// 店铺名称
		if (shop.getBusshopname_hl() != null
				&& shop.getBusshopname_hl().size() > 0) {
			SpannableString spann = new SpannableString(
					shop.getBusshopname());
			// 将匹配的关键字标红
			for (int i = 0; i < shop.getBusshopname_hl().size(); i++) {
				spann.setSpan(
						new ForegroundColorSpan(0xffff0000),
						Integer.parseInt(shop.getBusshopname_hl().get(i)
								.getB()),
						Integer.parseInt(shop.getBusshopname_hl().get(i)
								.getE()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.shopName.setText(spann);

		} else {
			holder.shopName.setText(shop.getBusshopname());
		}

		// 优惠券标题
		if (!TextUtils.isEmpty(shop.getCoupon_title())) {
			holder.couponTitle.setText(shop.getCoupon_title());
		} else {
			holder.couponTitle.setText("");
		}

		// 图片地址
		if (!TextUtils.isEmpty(shop.getCoupon_imgurl())) {
			if (ConsumerPrefs.getInstance().isDisplayShopImage()) {
				ImageLoader
						.getInstance()
						.displayImage(shops.get(position).getMain_img(), holder.cover,
								ImageLoaderConfig
										.buildSquareOptions(R.drawable.photo_jiazai));
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.photo_jiazai,
						holder.cover,
						ImageLoaderConfig.buildSquareOptions(R.drawable.photo_jiazai));

			}
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.photo_jiazai,
					holder.cover,
					ImageLoaderConfig.buildSquareOptions(R.drawable.photo_jiazai));
		}

		CustomDigitalClock countdown = holder.countdown;
		TextView endHint = holder.endHint;
		// Seconds become milliseconds by appending "000", e.g. "1500" gives 1500000. An end at or
		// before serverTime shows the end hint; a later one starts the countdown.
		// getCoupon_endtime must be non-null.
		if (!TextUtils.isEmpty(shop.getCoupon_endtime().toString())) {
			// 结束时间
			long endTimeLong = Long.parseLong(shop.getCoupon_endtime()
					.toString() + "000");
			long diff = endTimeLong - serverTime;
			if (diff <= 0) {
				countdown.setVisibility(View.INVISIBLE);
				endHint.setVisibility(View.VISIBLE);
			} else {
				countdown.setVisibility(View.VISIBLE);
				endHint.setVisibility(View.GONE);
				// A new listener on each bind ties the callback to the views now showing this
				// shop.
				countdown.setClockListener(new CountdownListener(this, endHint,
						countdown));
				countdown.setEndTime(endTimeLong, serverTime);
			}
		} else {
			// Without an end time only a toast shows; the clock and hint keep the recycled row's
			// visibility.
			ToastHelper.showToast(context, "服务器没有返回结束时间", Toast.LENGTH_LONG);
		}

		return convertView;
	}

}
