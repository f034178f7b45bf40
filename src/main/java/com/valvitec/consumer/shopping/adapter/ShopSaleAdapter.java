/*
 * Shows a combined list of NearbyShopBean items as grid cells inflated from homegridview_item.
 * setBeanList stores two source lists and a server time string, rebuilds beanList as m_ShopList
 * followed by m_ThreeList, and notifies the view; rows only carry data after it has been called.
 * getView reuses recycled cells through a ViewHolder and runs a countdown clock on row 0 or row 1,
 * depending on which lists hold items. It also fills the image, title, prices, shop name and
 * distance. The cell image size is derived once from the screen width in the constructor.
 */
package com.valvitec.consumer.shopping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.shopping.fragment.ShoppingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销商品列表的适配器
 */
public class ShopSaleAdapter extends BaseAdapter {

	private ShoppingFragment shoppingFragment;

	/**
	 * m_ShopList and m_ThreeList start empty, so the size checks in getView work before
	 * setBeanList is first called. beanList is the only list the adapter counts and indexes.
	 */
	private List<NearbyShopBean> m_ShopList = new ArrayList<NearbyShopBean>();

	private List<NearbyShopBean> m_ThreeList = new ArrayList<NearbyShopBean>();

	private List<NearbyShopBean> beanList = new ArrayList<NearbyShopBean>();

	Context m_Context;

	/**
	 * Server time in seconds, held as a string; getView appends "000" to read it as milliseconds.
	 */
	private String threeCurrTime;


	private int width;

	public LayoutInflater inflater;

	public ShopSaleAdapter(FragmentActivity context) {
		this.m_Context = context;
		inflater = LayoutInflater.from(m_Context);

		// The usable width is the screen width less the R.dimen.px60 dimension, and each cell
		// image is a square of half that. For example, a 1080 px screen with a 60 px dimension
		// gives 510 x 510.
		width = SystemUtils.getScreenWidth(context)
				- (int) context.getResources().getDimension(R.dimen.px60);
	}

	@Override
	public int getCount() {
		return beanList == null ? 0 : beanList.size();
	}

	@Override
	public Object getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView==null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.homegridview_item, parent,
					false);

			vh.m_ProductImg = (ImageView) convertView
					.findViewById(R.id.grid_item_icon_product);

			vh.m_Clock = (CustomDigitalClock) convertView.findViewById(R.id.clock);

			vh.m_CountDownImg = (LinearLayout) convertView
					.findViewById(R.id.countdown_background);

			vh.m_GameOverImg = (TextView)convertView.findViewById(R.id.gameover_background);

			vh.m_ProductDescribe = (TextView) convertView
					.findViewById(R.id.grid_item_product_describe);
			vh.m_ShopName = (TextView) convertView
					.findViewById(R.id.grid_item_shop_name);
			vh.m_ProductNewPrice = (TextView) convertView
					.findViewById(R.id.grid_item_new_price);
			vh.m_ProductOldPrice = (TextView) convertView
					.findViewById(R.id.grid_item_old_price);
			vh.m_DetanceTxt = (TextView) convertView
					.findViewById(R.id.grid_item_distance);

			// The image size is fixed only when a cell is created; recycled cells keep it, which
			// holds because width never changes after construction.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width / 2, width / 2);
			vh.m_ProductImg.setLayoutParams(layoutParams);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final ViewHolder viewHolder = vh;

		final NearbyShopBean itemValues = beanList.get(position);

		if (itemValues != null) {
			// Only rows 0 and 1 can show the countdown views; other rows hide them. Row 0 shows it only when m_ShopList is
			// empty, so that row holds the first m_ThreeList item; row 1 shows it whenever
			// m_ThreeList has items.
			switch (position) {
			case 0:
				if (m_ShopList.size() > 0) {
					viewHolder.m_CountDownImg.setVisibility(View.GONE);
				} else {
					viewHolder.m_CountDownImg.setVisibility(View.VISIBLE);

					// The clock and the text view are copied into final locals so the
					// ClockListener created below can reach them when the countdown ends.
					final CustomDigitalClock currClock = viewHolder.m_Clock;

					final TextView m_GameOverImg = viewHolder.m_GameOverImg;

					// 服务器时间与本地时间的差值
					long currServicelong = 0;
					// Appending "000" turns seconds into milliseconds, e.g. "1500" becomes
					// 1500000; subtracting the local clock gives the offset between server and
					// device time. If threeCurrTime is null or not numeric, parseLong throws, the
					// exception is caught, and the offset stays 0.
					try {
						currServicelong = Long.parseLong(threeCurrTime + "000")
								- System.currentTimeMillis();
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (!TextUtils.isEmpty(itemValues.getCoupon_endtime()
							.toString())) {
						long temServicelong = Long.parseLong(itemValues
								.getCoupon_endtime().toString() + "000");
						long servicelong = temServicelong - currServicelong;
						// The coupon end time has been converted to milliseconds the same way.
						// When the end time less the offset is not positive, the clock is hidden
						// and the ended text is shown without starting a countdown. Otherwise the
						// clock receives the end time and the offset, and its listener swaps the
						// clock for the had_count_down text once timeEnd fires.
						if (servicelong <= 0) {
							currClock.setVisibility(View.INVISIBLE);
							m_GameOverImg.setVisibility(View.VISIBLE);
						} else {
							currClock.setVisibility(View.VISIBLE);
							m_GameOverImg.setVisibility(View.GONE);
							currClock.setClockListener(new CustomDigitalClock.ClockListener() {

								@Override
								public void timeEnd() {
									m_GameOverImg.setText(m_Context
											.getResources().getString(
													R.string.had_count_down));

									currClock.setVisibility(View.INVISIBLE);

									m_GameOverImg.setVisibility(View.VISIBLE);

								}

								@Override
								public void remainFiveMinutes() {

								}
							});

							currClock.setEndTime(temServicelong, currServicelong);
						}
					}
				}

				break;

			case 1:
				// Repeats the row 0 countdown steps, using this row's own coupon end time.
				if (m_ThreeList.size() > 0) {
					viewHolder.m_CountDownImg.setVisibility(View.VISIBLE);
					final CustomDigitalClock currClock = viewHolder.m_Clock;
					final TextView m_GameOverImg = viewHolder.m_GameOverImg;
					// 服务器时间与本地时间的差值
					long currServicelong = 0;
					try {
						currServicelong = Long.parseLong(threeCurrTime + "000")
								- System.currentTimeMillis();
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (!TextUtils.isEmpty(itemValues.getCoupon_endtime()
							.toString())) {
						long temServicelong = Long.parseLong(itemValues
								.getCoupon_endtime().toString() + "000");
						long servicelong = temServicelong - currServicelong;
						if (servicelong <= 0) {
							currClock.setVisibility(View.INVISIBLE);
							m_GameOverImg.setVisibility(View.VISIBLE);
						} else {
							currClock.setVisibility(View.VISIBLE);
							m_GameOverImg.setVisibility(View.GONE);
							currClock.setClockListener(new CustomDigitalClock.ClockListener() {

								@Override
								public void timeEnd() {
									m_GameOverImg.setText(m_Context
											.getResources().getString(
													R.string.had_count_down));
									currClock.setVisibility(View.INVISIBLE);

									m_GameOverImg.setVisibility(View.VISIBLE);
								}

								@Override
								public void remainFiveMinutes() {

								}
							});
							currClock.setEndTime(temServicelong, currServicelong);
						}
					}
				} else {
					viewHolder.m_CountDownImg.setVisibility(View.GONE);
				}

				break;

			default:
				// Rows past index 1 hide the countdown container, so a recycled cell from row 0 or
				// 1 does not keep showing its clock.
				viewHolder.m_CountDownImg.setVisibility(View.GONE);
				break;
			}

			if (!TextUtils.isEmpty(itemValues.getCoupon_imgurl())) {
				// Only the first "/s/" in the URL, the size marker, is swapped for "/b/".
				String couponImg = itemValues.getCoupon_imgurl().replaceFirst("/s/",
						"/b/");
				ImageLoader.getInstance().displayImage(couponImg, viewHolder.m_ProductImg,
						ImageLoaderConfig.buildSquareOptions(R.drawable.default_wz_square));
			} else {
				// An empty URL sets the placeholder directly, so a recycled cell does not keep the
				// previous item's image.
				viewHolder.m_ProductImg.setImageResource(R.drawable.default_wz_square);
			}

			if (!TextUtils.isEmpty(itemValues.getCoupon_title())) {
				viewHolder.m_ProductDescribe.setText(itemValues
						.getCoupon_title());
			} else {
				// Title, shop name and distance always get a value, even if empty or a default, so
				// recycled cells do not show stale text.
				viewHolder.m_ProductDescribe.setText("");
			}

			if (!TextUtils.isEmpty(itemValues.getPrice())) {
				viewHolder.m_ProductOldPrice.setVisibility(View.VISIBLE);
				viewHolder.m_ProductOldPrice.setText("￥"
						+ MoneyUtils.formatMoney(itemValues.getPrice()));
				// The strike-through flag is OR'ed into the existing paint flags, so the other
				// flags stay set while the old price reads as crossed out.
				viewHolder.m_ProductOldPrice.getPaint().setFlags(
						viewHolder.m_ProductOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				viewHolder.m_ProductOldPrice.setVisibility(View.GONE);
			}

			// The new price prefers bargainprice, formatted by MoneyUtils with a ￥ prefix, then
			// rebate with a 折 suffix, e.g. rebate "8" gives "8折". With neither, the view is
			// hidden.
			if (!TextUtils.isEmpty(itemValues.getBargainprice())) {
				viewHolder.m_ProductNewPrice.setVisibility(View.VISIBLE);
				viewHolder.m_ProductNewPrice.setText("￥"
						+ MoneyUtils.formatMoney(itemValues.getBargainprice()));
			} else if (!TextUtils.isEmpty(itemValues.getRebate())) {
				viewHolder.m_ProductNewPrice.setVisibility(View.VISIBLE);
				viewHolder.m_ProductNewPrice
						.setText(itemValues.getRebate() + "折");
			} else {
				viewHolder.m_ProductNewPrice.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(itemValues.getBusshopname())) {
				viewHolder.m_ShopName.setText(itemValues.getBusshopname());
			} else {
				viewHolder.m_ShopName.setText("");
			}

			if (!TextUtils.isEmpty(itemValues.getJuli())) {

				String juli = itemValues.getJuli();
				int temComputeHoriz = Integer.parseInt(juli);

				double dComputeHoriz = Double.parseDouble(juli);

				// Uses the same metre and kilometre rule as the shop activity list: "850" gives
				// "850m" and "2500" gives "2.50km".
				if (temComputeHoriz < 1000) {
					String sComputeHoriz = String.valueOf(temComputeHoriz);
					viewHolder.m_DetanceTxt.setText(sComputeHoriz + "m");
				} else {
					String sComputeHoriz = Double.toString(dComputeHoriz / 1000);
					viewHolder.m_DetanceTxt.setText(String.format("%.2f",
							Double.parseDouble(sComputeHoriz)) + "km");
				}
			} else {
				// A missing distance shows "0km" rather than hiding the view.
				viewHolder.m_DetanceTxt.setText("0km");
			}
		}

		return convertView;
	}

	public class ViewHolder {
		// 商品图标
		public ImageView m_ProductImg;
		// 商品描述
		public TextView m_ProductDescribe;
		// 商铺名称
		public TextView m_ShopName;
		// 活动价格
		public TextView m_ProductNewPrice;
		// 正常价格
		public TextView m_ProductOldPrice;
		// 距离
		public TextView m_DetanceTxt;
		// 时钟
		public CustomDigitalClock m_Clock;
		// 倒计时的背景
		public LinearLayout m_CountDownImg;
		// 已结束的提示文字
		public TextView m_GameOverImg;
	}

	public void setBeanList(List<NearbyShopBean> m_ShopList,
			List<NearbyShopBean> m_ThreeList, String threeCurrTime) {

		// The two lists are kept by reference for the size checks in getView, while beanList is
		// cleared and refilled. Later edits to the passed lists therefore reach the rows only
		// through another call here.
		this.m_ShopList = m_ShopList;
		this.m_ThreeList = m_ThreeList;
		this.threeCurrTime = threeCurrTime;

		beanList.clear();
		beanList.addAll(this.m_ShopList);
		beanList.addAll(this.m_ThreeList);
		// Makes the attached list view query getCount again and rebind its visible rows.
		notifyDataSetChanged();
	}

	public void setShoppingFragment(ShoppingFragment shoppingFragment) {
		this.shoppingFragment = shoppingFragment;
	}
}
