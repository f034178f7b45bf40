/*
 * Binds nearby-shop beans to list rows. setShops copies the given beans into the adapter's own
 * list and asks for a redraw. getView inflates act_nearby_shop_item only when no row is recycled,
 * caches its child views in a ShopViewHolder kept as the row tag, and fills them from the bean at
 * that position. The steps run in this order: image, distance, name with highlighted ranges,
 * broadcast line, type-specific badges and rating, address, and delivery tags through
 * bindDeliveryTags. The image step reads ConsumerPrefs, and the distance step may read the current
 * location from NearbyNavigator.
 */
package com.valvitec.consumer.nearby.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valvitec.common.geo.GeoUtils;
import com.valvitec.common.display.FadeInDisplayListener;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.RotateTextView;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/***
 * 附近商户列表适配器
 */
public class NearbyShopAdapter extends BaseAdapter {

	/**
	 * The adapter owns this copy of the shops; setShops replaces its contents, so later changes to
	 * the caller's list do not reach the rows.
	 */
	private List<NearbyShopBean> shops = new ArrayList<NearbyShopBean>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * One fade-in listener is shared by every image load this adapter starts.
	 */
	private ImageLoadingListener displayListener = new FadeInDisplayListener();

	public NearbyShopAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/***
	 * 设置左icon
	 */
	private void setLeftIcon(TextView textView, int id) {
		// Bounds are set from the drawable's minimum size because setCompoundDrawables draws with
		// the bounds already set and does not measure the drawable.
		Drawable drawable = context.getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
	}

	/***
	 * 设置优惠icon
	 */
	private void setPromoIcon(TextView broadcastTextView, boolean show) {
		Drawable drawable = context.getResources().getDrawable(R.drawable.icon_youhui);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// Passing null removes the icon, so the same text view can drop the promo icon when a
		// recycled row shows a keyword or nothing.
		broadcastTextView.setCompoundDrawables(show ? drawable : null, null, null, null);
	}

	/***
	 * 绑定门店快速配送标签
	 */
	private void bindDeliveryTags(ShopViewHolder holder, String postMoney, String... tags) {
		StringBuilder sb = new StringBuilder();
		// tags must hold at least three entries, in the order bms, qms, wms, as getView passes
		// them; a flag counts only when it equals "1", and null or other values are skipped.
		String bmsTag = tags[0];
		String qmsTag = tags[1];
		String wmsTag = tags[2];

		// Each matching flag replaces the left icon, so the last enabled one wins: with bms "1"
		// and wms "1" the text reads "支持百秒送 万秒送 " and the icon is the wms one.
		if ("1".equals(bmsTag)) {// 百秒送
			sb.append("百秒送 ");
			setLeftIcon(holder.deliveryTagText, R.drawable.bms);
		}
		if ("1".equals(qmsTag)) {// 千秒送
			sb.append("千秒送 ");
			setLeftIcon(holder.deliveryTagText, R.drawable.qms);
		}
		if ("1".equals(wmsTag)) {// 万秒送
			sb.append("万秒送 ");
			setLeftIcon(holder.deliveryTagText, R.drawable.wms);
		}
		// When no flag equals "1", only the prefix is shown and the left icon is left unchanged.
		holder.deliveryTagText.setText("支持" + sb.toString());
		holder.postmoneyText.setText(postMoney);
	}

	/**
	 * Clearing and refilling keeps the same list instance that the adapter reads from;
	 * notifyDataSetChanged then makes the list view call getView again.
	 */
	public void setShops(List<NearbyShopBean> shops) {
		this.shops.clear();
		this.shops.addAll(shops);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id matches its shop only until setShops changes
		// the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder holder;

		// A null convertView means there is no row to reuse. The row is inflated with attachToRoot
		// false so the parent's layout params apply while the list view adds the row itself, and
		// every child lookup happens once here and is stored as the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.act_nearby_shop_item, parent, false);
			holder = new ShopViewHolder();
			holder.couponIcon = (ImageView) convertView.findViewById(R.id.shop_coupon_tag);
			holder.voucherIcon = (ImageView) convertView.findViewById(R.id.shop_voucher_tag);
			holder.shopImage = (ImageView) convertView.findViewById(R.id.shop_thumbnail_image);

			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.shop_rating);
			holder.addressText = (TextView) convertView.findViewById(R.id.shop_address);
			holder.distanceText = (TextView) convertView.findViewById(R.id.shop_distance);
			holder.broadcastText = (TextView) convertView.findViewById(R.id.shop_broadcast);

			holder.nameText = (TextView) convertView.findViewById(R.id.shop_name);
			holder.likeCountText = (TextView) convertView.findViewById(R.id.shop_likeCount);
			holder.authBadge = (TextView) convertView.findViewById(R.id.shop_promote);

			holder.onlinePayIcon = (ImageView) convertView.findViewById(R.id.shop_online_pay);
			holder.redPaperIcon = (ImageView) convertView.findViewById(R.id.shop_red_paper);

			holder.welcomeIndexText = (TextView) convertView.findViewById(R.id.shop_select_index);

			holder.standardLayout = (LinearLayout) convertView.findViewById(R.id.shop_standard_layout);
			holder.giveRateText = (RotateTextView) convertView.findViewById(R.id.shop_give_rate);
			holder.giveIcon = (ImageView) convertView.findViewById(R.id.shop_give);

			holder.storeyLayout = (LinearLayout) convertView.findViewById(R.id.shop_storey_layout);
			holder.shopCountText = (TextView) convertView.findViewById(R.id.shop_count);

			// 百千万
			holder.deliveryLayout = (RelativeLayout) convertView.findViewById(R.id.layout_shop_BMS);
			holder.deliveryTagText = (TextView) convertView.findViewById(R.id.text_shop_BMS);
			holder.postmoneyText = (TextView) convertView.findViewById(R.id.text_shop_postmoney);

			holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.shop_info_layout);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder it was tagged with on first inflation, so
			// findViewById does not run again.
			holder = (ShopViewHolder) convertView.getTag();
		}

		NearbyShopBean shop = shops.get(position);

		if (!TextUtils.isEmpty(shops.get(position).getMain_img())) {
			if (shops.get(position).getMain_img().startsWith("http://") || shops.get(position).getMain_img().startsWith("https://")) {
				if (ConsumerPrefs.getInstance().isDisplayShopImage()) {
					ImageLoader.getInstance().displayImage(shops.get(position).getMain_img(), holder.shopImage,
							ImageLoaderConfig.buildSquareOptions(R.drawable.shopdef_android), displayListener);
				} else {
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.shopdef_android, holder.shopImage,
							ImageLoaderConfig.buildSquareOptions(R.drawable.shopdef_android), displayListener);
				}
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.shopdef_android, holder.shopImage,
						ImageLoaderConfig.buildSquareOptions(R.drawable.shopdef_android), displayListener);
			}
		} else {
			holder.shopImage.setImageResource(R.drawable.shopdef_android);
		}

		// 设置距离
		if (!TextUtils.isEmpty(shop.getJuli())) {
			// juli is taken as whole metres and must be an integer string for parseInt: "850"
			// shows "850m", while "1234" becomes 1.234 and shows "1.23km".
			String geo = shop.getJuli();
			int intgeo = Integer.parseInt(geo);
			double dougeo = Double.parseDouble(geo);
			if (intgeo < 1000) {
				String show_geo = String.valueOf(intgeo);
				holder.distanceText.setText(show_geo + "m");
			} else {
				String show_geo = Double.toString(dougeo / 1000);
				// %.2f formats with the default locale, so the decimal separator follows the
				// device settings.
				String show_distance = String.format("%.2f", Double.parseDouble(show_geo));
				holder.distanceText.setText(show_distance + "km");
			}
		} else {
			// Without a server distance, it is computed from the current location. Missing shop
			// coordinates or no current location show "0km".
			if (TextUtils.isEmpty(shop.getLat()) || TextUtils.isEmpty(shop.getLon()) || NearbyNavigator.getInstance().getMapManager().getLocation() == null) {
				holder.distanceText.setText("0km");
			} else {
				// The current location must hold parseable lon/lat, or this throws.
				double lon = Double.parseDouble(NearbyNavigator.getInstance().getMapManager().getLocation().getLon());
				double lat = Double.parseDouble(NearbyNavigator.getInstance().getMapManager().getLocation().getLat());
				double shop_lat = Double.parseDouble(shop.getLat());
				double shop_lon = Double.parseDouble(shop.getLon());
				// GeoUtils receives the shop's latitude and longitude first, then the user's; the
				// text comes from GeoUtils.formatDistance rather than from the m/km rule above.
				double distance = GeoUtils.distance(shop_lat, shop_lon, lat, lon);
				holder.distanceText.setText(GeoUtils.formatDistance(distance));
			}
		}

		// 设置搜索关键字标红
		if (shop.getBusshopname_hl() == null || shop.getBusshopname_hl().size() == 0) {
			// With no highlight ranges the plain name is set, which also drops spans left by a
			// recycled row.
			String shop_name = shop.getBusshopname();
			holder.nameText.setText(shop_name);
		} else {
			SpannableString ss = new SpannableString(shop.getBusshopname());
			for (int i = 0; i < shop.getBusshopname_hl().size(); i++) {
				// Each entry's b and e are parsed as start and end character offsets, with the end
				// exclusive: b "0" and e "2" turn the first two characters red. Offsets past the
				// name's length make setSpan throw.
				ss.setSpan(new ForegroundColorSpan(Color.RED),
						Integer.parseInt(shop.getBusshopname_hl().get(i).getB()),
						Integer.parseInt(shop.getBusshopname_hl().get(i).getE()),

						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.nameText.setText(ss);
		}

		// 设置紧急广播
		if (!TextUtils.isEmpty(shop.getBroadcast_content())) {
			// Broadcast content takes priority over the keyword line, and a marquee only scrolls
			// while its TextView is selected, hence setSelected(true).
			holder.broadcastText.setVisibility(View.VISIBLE);
			holder.broadcastText.setText(shop.getBroadcast_content());
			holder.broadcastText.setEllipsize(TruncateAt.MARQUEE);
			holder.broadcastText.setSelected(true);
			setPromoIcon(holder.broadcastText, true);
		} else if (!TextUtils.isEmpty(shop.getKeyword())) {
			holder.broadcastText.setVisibility(View.VISIBLE);
			// Each space in the keyword is doubled before KeywordFormatter normalizes and formats
			// it. The line is cut with an ellipsis, and deselecting stops any marquee left by a
			// recycled row.
			holder.broadcastText.setEllipsize(TruncateAt.END);
			holder.broadcastText
					.setText(KeywordFormatter.format(KeywordFormatter.normalize(shop.getKeyword().replaceAll(" ", "  "))));
			holder.broadcastText.setSelected(false);
			setPromoIcon(holder.broadcastText, false);
		} else {
			// INVISIBLE rather than GONE keeps the line's space in the row layout.
			holder.broadcastText.setVisibility(View.INVISIBLE);
			setPromoIcon(holder.broadcastText, false);
			holder.broadcastText.setSelected(false);
		}

		// 设置标签
		if (!TextUtils.isEmpty(shop.getShop_type())) {
			// shop_type must be an integer string. Types 1 and 3 show the standard layout with
			// flag badges, type 2 shows the storey layout, and any other value leaves these views
			// as the recycled row last set them.
			switch (Integer.parseInt(shop.getShop_type())) {
			case 1:
			case 3:
				// 微智认证
				if (!TextUtils.isEmpty(shop.getWz_auth())) {
					// Each flag below follows the same rule: an empty value or "0" hides the view,
					// and any other value shows it.
					if ("0".equals(shop.getWz_auth())) {
						holder.authBadge.setVisibility(View.GONE);
					} else {
						holder.authBadge.setVisibility(View.VISIBLE);
					}
				} else {
					holder.authBadge.setVisibility(View.GONE);
				}

				// 在线支付
				if (!TextUtils.isEmpty(shop.getOnline_pay())) {
					if ("0".equals(shop.getOnline_pay())) {
						holder.onlinePayIcon.setVisibility(View.GONE);
					} else {
						holder.onlinePayIcon.setVisibility(View.VISIBLE);
					}
				} else {
					holder.onlinePayIcon.setVisibility(View.GONE);
				}

				// 红包
				if (!TextUtils.isEmpty(shop.getWz_redpaper())) {
					if ("0".equals(shop.getWz_redpaper())) {
						holder.redPaperIcon.setVisibility(View.GONE);
					} else {
						holder.redPaperIcon.setVisibility(View.VISIBLE);
					}
				} else {
					holder.redPaperIcon.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(shop.getQuan3())) {
					if ("0".equals(shop.getQuan3())) {
						holder.couponIcon.setVisibility(View.GONE);
					} else {
						holder.couponIcon.setVisibility(View.VISIBLE);
					}
				} else {
					holder.couponIcon.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(shop.getQuan())) {
					if ("0".equals(shop.getQuan())) {
						holder.voucherIcon.setVisibility(View.GONE);
					} else {
						holder.voucherIcon.setVisibility(View.VISIBLE);
					}
				} else {
					holder.voucherIcon.setVisibility(View.GONE);
				}

				if ("1".equals(shop.getGive_flag())) {
					holder.giveIcon.setVisibility(View.VISIBLE);
					holder.giveRateText.setVisibility(View.VISIBLE);
					// give_rate must parse as a number once give_flag is "1"; it is divided by ten
					// and shown with one decimal, so "85" becomes "8.5".
					double rate = Double.valueOf(shop.getGive_rate()) / 10;
					holder.giveRateText.setText(String.format("%.1f", rate));
				} else {
					holder.giveIcon.setVisibility(View.GONE);
					holder.giveRateText.setVisibility(View.GONE);
				}

				holder.standardLayout.setVisibility(View.VISIBLE);
				holder.storeyLayout.setVisibility(View.GONE);

				// An empty, zero or negative welcome_index hides the count; any other value must
				// parse as an integer.
				if (TextUtils.isEmpty(shop.getWelcome_index()) || Integer.parseInt(shop.getWelcome_index()) <= 0) {
					holder.welcomeIndexText.setVisibility(View.GONE);
				} else {
					holder.welcomeIndexText.setVisibility(View.VISIBLE);
					holder.welcomeIndexText.setText(shop.getWelcome_index());
				}

				// like_num must be non-null here, since equals is called on it.
				if (shop.getLike_num().equals("0")) {
					holder.likeCountText.setVisibility(View.GONE);
				} else {
					holder.likeCountText.setVisibility(View.VISIBLE);
					holder.likeCountText.setText(shop.getLike_num());
				}

				// 评分
				if (!TextUtils.isEmpty(shop.getEvaluate())) {
					// evaluate is multiplied by 5 and rounded half-up to one decimal through
					// BigDecimal, so "0.9" gives a rating of 4.5; an empty value shows a full 5.
					float evaluate = Float.parseFloat(shop.getEvaluate());
					float shop_evaluate = evaluate * 5;
					BigDecimal b = new BigDecimal(shop_evaluate);
					b = b.setScale(1, BigDecimal.ROUND_HALF_UP);
					holder.ratingBar.setRating(b.floatValue());
				} else {
					holder.ratingBar.setRating(5);
				}
				break;
			case 2:// 楼层
				holder.authBadge.setVisibility(View.GONE);
				holder.onlinePayIcon.setVisibility(View.GONE);
				holder.redPaperIcon.setVisibility(View.GONE);
				holder.couponIcon.setVisibility(View.GONE);
				holder.voucherIcon.setVisibility(View.GONE);
				holder.giveIcon.setVisibility(View.GONE);
				holder.giveRateText.setVisibility(View.GONE);
				holder.storeyLayout.setVisibility(View.VISIBLE);
				holder.standardLayout.setVisibility(View.GONE);
				// Floors are counted from storeylist, with null treated as 0: three floors and
				// shop_num "12" give "共3层  | 12家商户". The badges above are hidden so that a
				// recycled standard row shows none of them.
				String text = "共" + (shop.getStoreylist() == null ? 0 : shop.getStoreylist().size()) + "层  | "
						+ shop.getShop_num() + "家商户";
				holder.shopCountText.setText(text);
				break;
			default:
				break;
			}
		}

		// 设置地址信息
		if (!TextUtils.isEmpty(shop.getStorey()) && !TextUtils.isEmpty(shop.getUp_shopname())) {
			// The floor and the parent shop name replace the street address only when both are
			// non-empty.
			holder.addressText.setText(shop.getStorey() + " | " + shop.getUp_shopname());
		} else {
			holder.addressText.setText(shop.getBusshopaddr());
		}

		// 快速配送
		if ("1".equals(shop.getOnline_pay())) {
			holder.deliveryLayout.setVisibility(View.VISIBLE);
			NearbyShopBean.BmsType type = shop.posttype;
			if (type == null) {
				holder.deliveryLayout.setVisibility(View.GONE);
			} else {
				String bms = type.bms;
				String qms = type.qms;
				String wms = type.wms;

				// 判断是否都为0
				if ("0".equals(bms) && "0".equals(qms) && "0".equals(wms)) {
					holder.deliveryLayout.setVisibility(View.GONE);
				} else {
					holder.deliveryLayout.setVisibility(View.VISIBLE);
					bindDeliveryTags(holder, shop.postmoney_str, bms, qms, wms);
				}
			}
		} else {
			holder.deliveryLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

}
