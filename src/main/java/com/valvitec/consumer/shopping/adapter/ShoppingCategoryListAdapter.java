/*
 * Binds a list of shop deal entries to the item_shopping_category row layout, with a countdown on
 * each row in one of the two modes. setData copies the entries into the adapter's own list, stores
 * the server time offset and triggers a redraw. getView reuses rows through ViewHolder and
 * branches on the mode flag: mode 0 hides the clock and reads the special-offer count from
 * getQuan, while mode 1 reads it from getQuan3 and runs a countdown to the coupon end time. After
 * that it styles prices by coupon type through setPrice, setNewPrice and showCouponType, then
 * fills in the title, sales count, distance, highlighted shop name and image.
 */
package com.valvitec.consumer.shopping.adapter;

import android.text.Spanned;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.geo.GeoUtils;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCategoryListAdapter extends BaseAdapter {
	// 来自哪里的标志，0：首页秒杀列表，1：购物分类列表
	private int m_FromFlag;
	/**
	 * Used for resources, bitmap decoding and the text appearance spans in setNewPrice, so it must
	 * outlive the adapter's use.
	 */
	Context m_Context;
	private LayoutInflater m_Inflater;
	/**
	 * The adapter owns this list, and setData copies entries into it, so later edits to the
	 * caller's list do not show until setData is called again.
	 */
	private List<NearbyShopBean> m_Shops = new ArrayList<NearbyShopBean>();
	/**
	 * Server time minus device time in milliseconds, set only by setData. Countdowns add it to the
	 * device clock, so rows bound later measure against the server's current time.
	 */
	private long m_Current = 0l;

	/**
	 * 
	 * @param context
	 * @param fromFlag
	 *            0: 从首页秒杀列表 1: 从购物分类列表
	 */
	public ShoppingCategoryListAdapter(Context context, int fromFlag) {
		m_Context = context;
		m_FromFlag = fromFlag;
		m_Inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 设置 商品原价
	 * 
	 * @param shopbean
	 * @param viewHolder
	 */
	private void setPrice(NearbyShopBean shopbean,
			ViewHolder viewHolder) {
		// An empty price makes the old-price view INVISIBLE rather than GONE, so the row keeps its
		// layout space.
		if (!TextUtils.isEmpty(shopbean.getPrice())) {
			viewHolder.m_OldPriceTxt.setVisibility(View.VISIBLE);
			String temp = "￥" + MoneyUtils.formatMoney(shopbean.getPrice());
			SpannableString sp = new SpannableString(temp);
			StrikethroughSpan span = new StrikethroughSpan();
			// The strikethrough covers the whole string, including the leading currency sign.
			sp.setSpan(span, 0, temp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			viewHolder.m_OldPriceTxt.setText(sp);
		} else {
			viewHolder.m_OldPriceTxt.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置 文本前的图标
	 * 
	 * @param textTV
	 *            ：文本控件
	 * @param iconResId
	 *            ：图片Id
	 */
	private void showCouponType(TextView textTV, int iconResId) {
		// Each call decodes a fresh bitmap and replaces the view's text with a four-character
		// placeholder drawn entirely as the image. getView then appends the coupon title after it.
		Bitmap bitmap = BitmapFactory.decodeResource(m_Context.getResources(),
				iconResId);
		ImageSpan imgSpan = new ImageSpan(m_Context, bitmap);
		String text = "icon";
		SpannableString spanString = new SpannableString(text);
		spanString.setSpan(imgSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textTV.setText(spanString);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return m_Shops == null ? 0 : m_Shops.size();
	}

	@Override
	public Object getItem(int position) {
		return m_Shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates without attaching to the parent and caches the looked-up views in the tag, so
		// recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = m_Inflater.inflate(R.layout.item_shopping_category, parent, false);
			viewHolder.m_ShopImg = (ImageView) convertView
					.findViewById(R.id.img_shop);
			viewHolder.m_GameOverImg = (TextView) convertView
					.findViewById(R.id.tv_game_over);
			viewHolder.m_ShopNameTxt = (TextView) convertView
					.findViewById(R.id.tv_shop_name);
			viewHolder.m_Clock = (CustomDigitalClock) convertView
					.findViewById(R.id.tv_seconds_digital_clock_view);
			viewHolder.m_ShopDistanceTxt = (TextView) convertView
					.findViewById(R.id.tv_shop_distance);
			viewHolder.m_MajorTxt = (TextView) convertView
					.findViewById(R.id.tv_goods);
			viewHolder.m_SpecialNumTxt = (TextView) convertView
					.findViewById(R.id.tv_special_price_num);
			viewHolder.m_OldPriceTxt = (TextView) convertView
					.findViewById(R.id.tv_old_price);
			viewHolder.m_NewPriceTxt = (TextView) convertView
					.findViewById(R.id.tv_new_prce);
			viewHolder.m_SaleNumTxt = (TextView) convertView
					.findViewById(R.id.tvsellcount);
			viewHolder.m_ArrivePayTxt = (TextView) convertView
					.findViewById(R.id.tv_arrive_pay);
			viewHolder.m_ClockLayout = (LinearLayout) convertView
					.findViewById(R.id.llayout_clock);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		NearbyShopBean shopbean = m_Shops.get(position);
		if (shopbean != null) {
			switch (m_FromFlag) {
			case 0: // 首页进入秒杀,不显示闹钟控件
				viewHolder.m_ClockLayout.setVisibility(View.GONE);
				// The count string must parse as an int, or NumberFormatException is thrown. For
				// example, "3" shows "3条特价", while "1" or "0" hides the label but keeps its space.
				int iNum = Integer.parseInt(shopbean.getQuan());
				if (iNum > 1) {
					viewHolder.m_SpecialNumTxt.setVisibility(View.VISIBLE);
					viewHolder.m_SpecialNumTxt.setText(iNum + "条特价");
				} else {
					viewHolder.m_SpecialNumTxt.setVisibility(View.INVISIBLE);
				}
				break;
			case 1: // 购物分类下秒杀列表，显示闹钟控件
				viewHolder.m_ClockLayout.setVisibility(View.VISIBLE);
				// Same rule as mode 0, but the count comes from getQuan3.
				int iNum1 = Integer.parseInt(shopbean.getQuan3());
				if (iNum1 > 1) {
					viewHolder.m_SpecialNumTxt.setVisibility(View.VISIBLE);
					viewHolder.m_SpecialNumTxt.setText(iNum1 + "条特价");
				} else {
					viewHolder.m_SpecialNumTxt.setVisibility(View.INVISIBLE);
				}

				// These are copied into final locals so the anonymous listener below can capture
				// them.
				final CustomDigitalClock m_Clock = viewHolder.m_Clock;
				final TextView m_GameOverImg = viewHolder.m_GameOverImg;
				// The end time must be non-null here, because toString is called on it directly.
				String time = shopbean.getCoupon_endtime().toString();
				// 设置闹钟
				if (!TextUtils.isEmpty(time)) {
					// Appending three zeros turns the seconds value into milliseconds as text, for
					// example "1234" becomes 1234000.
					long till = Long.parseLong(time + "000");
					// Worked example: with till 10000, device clock 4000 and offset 1000, remain
					// is 5000, so the countdown is shown.
					long remain = till - (System.currentTimeMillis() + m_Current);
					if (remain > 0) {
						m_Clock.setVisibility(View.VISIBLE);
						m_GameOverImg.setVisibility(View.GONE);
						// When the countdown ends, the listener swaps the clock for the finished
						// label and redraws every row. The rebind then takes the remain <= 0
						// branch for this entry.
						m_Clock.setClockListener(new CustomDigitalClock.ClockListener() {

							@Override
							public void timeEnd() {
								m_GameOverImg.setText(m_Context.getResources()
										.getString(R.string.already_seckill));
								m_Clock.setVisibility(View.INVISIBLE);
								m_GameOverImg.setVisibility(View.VISIBLE);
								notifyDataSetChanged();
							}

							@Override
							public void remainFiveMinutes() {

							}
						});
						m_Clock.setEndTime(till, m_Current);
					} else {
						// If the deal has already ended at bind time, the finished label is shown
						// without starting the clock.
						m_Clock.setVisibility(View.INVISIBLE);
						m_GameOverImg.setVisibility(View.VISIBLE);
					}
				}
				break;

			default:
				break;
			}
			// 显示能在线支付的标签
			if ("1".equals(shopbean.getOnline_pay())) {
				viewHolder.m_ArrivePayTxt.setBackgroundResource(R.drawable.bg_can_pay);
			} else {
				viewHolder.m_ArrivePayTxt.setBackgroundResource(R.drawable.bg_cannot_pay);
			}
			// The title view is cleared first, because showCouponType may put an icon in it and
			// the title is later appended. Without this, a recycled row would keep adding to its
			// old text.
			viewHolder.m_MajorTxt.setText("");
			if (!TextUtils.isEmpty(shopbean.getCoupontype())) {
				// setPrice sets the old-price visibility first, and the coupon-type branches below
				// may then override it.
				setPrice(shopbean, viewHolder);
				viewHolder.m_NewPriceTxt.setVisibility(View.VISIBLE);
				// The coupon type must parse as an int. Type 1 is direct cut, 2 is discount and 3
				// is group buy. Any other value keeps setPrice's result and leaves the new-price
				// text that the recycled row already had.
				int iType = Integer.parseInt(shopbean.getCoupontype());
				switch (iType) {
				case 1: // 在线立减
					if (!TextUtils.isEmpty(shopbean.getBargainprice())) {
						viewHolder.m_OldPriceTxt.setVisibility(TextUtils.isEmpty(shopbean.getPrice()) ? View.INVISIBLE : View.VISIBLE);
						setNewPrice(shopbean.getBargainprice(),
								viewHolder.m_NewPriceTxt);
						showCouponType(viewHolder.m_MajorTxt, R.drawable.ic_coupon_type_directcut);
					} else {
						viewHolder.m_OldPriceTxt.setVisibility(View.INVISIBLE);
					}
					break;
				case 2: // 折扣
					if (!TextUtils.isEmpty(shopbean.getRebate())) {
						// The rebate is shown with one decimal in the default locale, for example
						// "8" becomes "8.0折". The old price is then made GONE, which collapses its
						// space.
						String afterDiscount = String.format("%.1f",
								Double.parseDouble(shopbean.getRebate())) + "折";
						viewHolder.m_NewPriceTxt.setText(afterDiscount);
						viewHolder.m_OldPriceTxt.setVisibility(View.GONE);
						showCouponType(viewHolder.m_MajorTxt, R.drawable.ic_coupon_type_discount);
					} else {
						viewHolder.m_OldPriceTxt.setVisibility(View.INVISIBLE);
					}
					break;
				case 3: // 团购
					if (!TextUtils.isEmpty(shopbean.getBargainprice())) {
						viewHolder.m_OldPriceTxt.setVisibility(TextUtils.isEmpty(shopbean.getPrice()) ? View.INVISIBLE : View.VISIBLE);
						setNewPrice(shopbean.getBargainprice(),
								viewHolder.m_NewPriceTxt);
						showCouponType(viewHolder.m_MajorTxt, R.drawable.ic_coupon_type_group);
					} else {
						viewHolder.m_OldPriceTxt.setVisibility(View.INVISIBLE);
					}
					break;

				default:
					break;
				}
			} else {
				// Without a coupon type, both price views are hidden but keep their space.
				viewHolder.m_NewPriceTxt.setVisibility(View.INVISIBLE);
				viewHolder.m_OldPriceTxt.setVisibility(View.INVISIBLE);
			}
			// 设置商品名称
			if (!TextUtils.isEmpty(shopbean.getCoupon_title())) {
				// The title is appended with a leading space after any icon. If no icon was set,
				// the text simply starts with that space.
				viewHolder.m_MajorTxt.append(" " + shopbean.getCoupon_title());
			} else {
				// An empty title also clears any icon that showCouponType placed in the view.
				viewHolder.m_MajorTxt.setText("");
			}
			// 设置销售量
			if (!TextUtils.isEmpty(shopbean.getSalenum())
					&& !shopbean.getSalenum().equals("0")) {
				viewHolder.m_SaleNumTxt.setVisibility(View.VISIBLE);
				viewHolder.m_SaleNumTxt.setText(m_Context.getResources()
						.getString(R.string.shopping_sale)
						+ shopbean.getSalenum());
			} else {
				viewHolder.m_SaleNumTxt.setVisibility(View.GONE);
			}
			// 设置距离
			if (!TextUtils.isEmpty(shopbean.getJuli())) {
				// The distance must parse as a double. Formatting is left to GeoUtils, and an
				// empty value shows "0km".
				double juli = Double.parseDouble(shopbean.getJuli());
				viewHolder.m_ShopDistanceTxt.setText(GeoUtils.formatDistance(juli));
			} else {
				viewHolder.m_ShopDistanceTxt.setText(0 + "km");
			}
			// 设置店铺标红
			if (shopbean.getBusshopname_hl().size() != 0) {
				SpannableString spannableString = new SpannableString(
						shopbean.getBusshopname());
				for (int i = 0; i < shopbean.getBusshopname_hl().size(); i++) {
					spannableString.setSpan(new ForegroundColorSpan(Color.RED),
							Integer.parseInt(shopbean.getBusshopname_hl()
									.get(i).getB()),
							Integer.parseInt(shopbean.getBusshopname_hl()
									.get(i).getE()),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				viewHolder.m_ShopNameTxt.setText(spannableString);
			} else {
				viewHolder.m_ShopNameTxt.setText(shopbean.getBusshopname());
			}
			// render image 设置图片
			if (!TextUtils.isEmpty(shopbean.getCoupon_imgurl())) {
				// Only http and https URLs are loaded. For any other value, the pending load on
				// this reused ImageView is cancelled first, so an earlier row's image cannot
				// arrive later and overwrite the default.
				if (shopbean.getCoupon_imgurl().startsWith("http://") || shopbean.getCoupon_imgurl().startsWith("https://")) {
					ImageLoader.getInstance()
							.displayImage(m_Shops.get(position).getCoupon_imgurl(),
									viewHolder.m_ShopImg,
									ImageLoaderConfig
											.buildSquareOptions(R.drawable.ic_default));
				} else {
					ImageLoader.getInstance().cancelDisplayTask(viewHolder.m_ShopImg);
					viewHolder.m_ShopImg.setImageResource(R.drawable.ic_default);
				}
			} else {
				viewHolder.m_ShopImg.setImageResource(R.drawable.ic_default);
			}
		}
		return convertView;
	}

	/**
	 * 用以设置数据
	 * 
	 * @param datas
	 *            ：数据
	 * @param current
	 *            当前时间
	 */
	public void setData(List<NearbyShopBean> datas, long current) {
		// The list must be non-null, since addAll is called on it. The current value becomes the
		// offset that getView adds to the device clock.
		m_Shops.clear();
		m_Shops.addAll(datas);
		m_Current = current;
		notifyDataSetChanged();
	}

	/**
	 * 设置新价格的样式
	 * 
	 * @param oldPrice
	 */
	public void setNewPrice(String oldPrice, TextView newPriceTxt) {
		// The formatted price must contain a '.'. For example, "￥12.50" gets the middle style on
		// "￥12" and the small style on ".50". If there is no dot, indexOf returns -1 and setSpan
		// throws.
		String temp = "￥" + MoneyUtils.formatMoney(oldPrice);
		SpannableString span = new SpannableString(temp);

		int iPointIndex = temp.indexOf('.');

		TextAppearanceSpan textAppearanceSpanMIDDLE = new TextAppearanceSpan(
				m_Context, R.style.TextAppearance_Middle_Orange);
		span.setSpan(textAppearanceSpanMIDDLE, 0, iPointIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		TextAppearanceSpan textAppearanceSpanSMALL = new TextAppearanceSpan(
				m_Context, R.style.TextAppearance_Small_Orange);
		span.setSpan(textAppearanceSpanSMALL, iPointIndex, temp.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		newPriceTxt.setText(span, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Holds one row's looked-up views. It is stored as the row's tag so recycled rows are rebound
	 * without new lookups.
	 */
	class ViewHolder {
		ImageView m_ShopImg;// 店铺图片
		TextView m_GameOverImg;// 秒杀已经结束图片
		TextView m_ShopDistanceTxt; // 店铺里程
		TextView m_ShopNameTxt;// 店铺名称
		CustomDigitalClock m_Clock; // 秒杀倒计时控件
		TextView m_MajorTxt; // 商品名称
		TextView m_SpecialNumTxt;// 多少条特价
		TextView m_OldPriceTxt; // 原价
		TextView m_NewPriceTxt; // 现价
		TextView m_SaleNumTxt; // 销量
		TextView m_ArrivePayTxt; // 是否在线支付
		LinearLayout m_ClockLayout; // 装时钟的容器，购物分类的秒杀列表中才显示，否则隐藏
	}
}
