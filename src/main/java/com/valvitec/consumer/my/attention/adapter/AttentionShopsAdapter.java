/*
 * A ListView adapter that draws the user's followed shops. setShops copies the given beans into
 * the adapter's own list and asks the list to redraw. getView inflates shop_list_item only when no
 * recycled row is given, keeps its views in a ShopViewHolder stored as the row tag, and then binds
 * every field of the bean at that position. Shop type 2 gets a mall layout with floor and merchant
 * counts. Types 1 and 3 get badges, a rate tag, a hot tag, a like count and a star rating. Any
 * other type, or an empty type, leaves those views as the recycled row last set them.
 */
package com.valvitec.consumer.my.attention.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.FadeInDisplayListener;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.geo.GeoUtils;
import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.RotateTextView;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.my.MyNavigator;
import com.valvitec.consumer.my.messages.bean.AttentionShopsBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AttentionShopsAdapter extends BaseAdapter {
	/**
	 * The adapter owns this list. setShops copies the beans into it, so later changes to the
	 * caller's list do not show until setShops is called again.
	 */
	private List<AttentionShopsBean> shops = new ArrayList<AttentionShopsBean>();
	private LayoutInflater inflater;

	private Context context;

	/**
	 * The image loading listener handed to every displayImage call in getView.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageOptions = new FadeInDisplayListener();

	public AttentionShopsAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * @param shops
	 *            the shops to set
	 */
	public void setShops(List<AttentionShopsBean> shops) {
		// The list is cleared before adding, so each call replaces the rows and does not append to
		// them. addAll on a null argument throws NullPointerException.
		this.shops.clear();
		this.shops.addAll(shops);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the bean itself, while getItemId simply reuses the position as the id.
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder holder = null;
		// Inflating with attachToRoot false lets the ListView attach the row itself. The holder
		// set as the tag spares recycled rows the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shop_list_item, parent,
					false);
			holder = new ShopViewHolder();
			holder.featureIcon = (ImageView) convertView
					.findViewById(R.id.shop_item_or_feature);
			holder.concessionIcon = (ImageView) convertView
					.findViewById(R.id.shop_item_or_concession);
			holder.shopIcon = (ImageView) convertView.findViewById(R.id.shop_img_icon);
			holder.scoreBar = (RatingBar) convertView.findViewById(R.id.shop_score);
			holder.locationText = (TextView) convertView.findViewById(R.id.shop_location);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.shop_distance_txt);
			holder.categoryText = (TextView) convertView.findViewById(R.id.shop_cat_txt);
			holder.nameText = (TextView) convertView.findViewById(R.id.shop_name_txt);
			holder.favoriteNumText = (TextView) convertView.findViewById(R.id.favorite_num);
			holder.mallTagText = (TextView) convertView.findViewById(R.id.shop_item_mall);
			holder.payIcon = (ImageView) convertView.findViewById(R.id.shop_item_pay);
			holder.drawIcon = (ImageView) convertView
					.findViewById(R.id.shop_item_draw);
			holder.hotTagText = (TextView) convertView.findViewById(R.id.shop_hot_tag);
			holder.iconsLayout = (LinearLayout) convertView
					.findViewById(R.id.shop_item_icons);
			holder.rateText = (RotateTextView) convertView
					.findViewById(R.id.shop_rate_txt);
			holder.rateBg = (ImageView) convertView.findViewById(R.id.shop_rate_bg);
			holder.mallInfoLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_mall_shop_info);
			holder.storeyText = (TextView) convertView.findViewById(R.id.tv_storey_shop);
			convertView.setTag(holder);
		} else {
			// A recycled row keeps what the previous item set, so every branch below must set each
			// view it controls, or old values show through.
			holder = (ShopViewHolder) convertView.getTag();
		}
		final AttentionShopsBean item = shops.get(position);

		if (!TextUtils.isEmpty(shops.get(position).getMain_img())) {
			if (shops.get(position).getMain_img().startsWith("http://") || shops.get(position).getMain_img().startsWith("https://")) {
				if (ConsumerPrefs.getInstance().isDisplayShopImage()) {
					ImageLoader.getInstance().displayImage(shops.get(position).getMain_img(),
							holder.shopIcon,
							ImageLoaderConfig.buildSquareOptions(R.drawable.default_shop_img),
							imageOptions);
				} else {
					ImageLoader.getInstance().displayImage(
							"drawable://"
									+ R.drawable.default_shop_img,
							holder.shopIcon,
							ImageLoaderConfig.buildSquareOptions(R.drawable.default_shop_img),
							imageOptions);
				}
			} else {
				holder.shopIcon.setImageResource(R.drawable.default_shop_img);
			}

		} else {
			holder.shopIcon.setImageResource(R.drawable.default_shop_img);
		}
		// Distance is shown only when both coordinates are non-empty. They are measured against
		// the current location from MyNavigator's map controller, with the item's lat and lon
		// first and the center's lat and lon second. A non-numeric coordinate makes
		// Double.parseDouble throw NumberFormatException. A missing coordinate shows "0km".
		if (!TextUtils.isEmpty(item.getLat())
				&& !TextUtils.isEmpty(item.getLon())) {
			double centerLon = Double.parseDouble(MyNavigator
					.getInstance()
					.getMapController()
					.getLocation()
					.getLon());
			double centerLat = Double.parseDouble(MyNavigator
					.getInstance()
					.getMapController()
					.getLocation()
					.getLat());
			double distance = GeoUtils.distance(Double.parseDouble(item.getLat()),
					Double.parseDouble(item.getLon()), centerLat, centerLon);
			holder.distanceText.setText(GeoUtils.formatDistance(distance));
		} else {
			holder.distanceText.setText("0km");
		}

		if (!TextUtils.isEmpty(item.getBusshopname())) {
			holder.nameText.setText(item.getBusshopname());
		} else {
			holder.nameText.setText("");
		}
		if (!TextUtils.isEmpty(item.getKeyword())) {
			holder.categoryText.setVisibility(View.VISIBLE);
			// Each single space is doubled before normalizing and formatting, so "a b" becomes "a
			// b". In both branches the left icon is cleared and the view is unselected, so a
			// recycled row never keeps them.
			holder.categoryText.setText(KeywordFormatter
					.format(KeywordFormatter.normalize(item
							.getKeyword().replaceAll(" ", "  "))));
			holder.categoryText.setSelected(false);
			setLeftIconVisible(holder.categoryText, false);
		} else {
			holder.categoryText.setVisibility(View.GONE);
			setLeftIconVisible(holder.categoryText, false);
			holder.categoryText.setSelected(false);
		}
		if (!TextUtils.isEmpty(item.getShop_type())) {
			// shop_type must be an integer string here, because Integer.parseInt throws
			// NumberFormatException on anything else.
			switch (Integer.parseInt(item.getShop_type())) {
			case 2:
				holder.mallTagText.setVisibility(View.GONE);
				holder.payIcon.setVisibility(View.GONE);
				holder.drawIcon.setVisibility(View.GONE);
				holder.featureIcon.setVisibility(View.GONE);
				holder.concessionIcon.setVisibility(View.GONE);
				holder.rateBg.setVisibility(View.GONE);
				holder.rateText.setVisibility(View.GONE);
				holder.mallInfoLayout.setVisibility(View.VISIBLE);
				holder.iconsLayout.setVisibility(View.GONE);
				// Builds the floor and merchant line. For example, a storeylist of 3 entries and
				// shop_num "40" gives "共3层  | 40家商户". A null storeylist counts as 0 floors.
				holder.storeyText.setText("共"
						+ (item.getStoreylist() == null ? 0 : item
								.getStoreylist().size()) + "层  | "
						+ item.getShop_num() + "家商户");
				break;
			case 1:
			case 3:
				// The same rule holds for each of the five badge flags: an empty value or "0"
				// hides the badge, and any other value shows it.
				if (!TextUtils.isEmpty(item.getWz_auth())) {
					if ("0".equals(item.getWz_auth())) {
						holder.mallTagText.setVisibility(View.GONE);
					} else {
						holder.mallTagText.setVisibility(View.VISIBLE);
					}
				} else {
					holder.mallTagText.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(item.getOnline_pay())) {
					if ("0".equals(item.getOnline_pay())) {
						holder.payIcon.setVisibility(View.GONE);
					} else {
						holder.payIcon.setVisibility(View.VISIBLE);
					}
				} else {
					holder.payIcon.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(item.getWz_redpaper())) {
					if ("0".equals(item.getWz_redpaper())) {
						holder.drawIcon.setVisibility(View.GONE);
					} else {
						holder.drawIcon.setVisibility(View.VISIBLE);
					}
				} else {
					holder.drawIcon.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(item.getQuan3())) {
					if ("0".equals(item.getQuan3())) {
						holder.featureIcon.setVisibility(View.GONE);
					} else {
						holder.featureIcon.setVisibility(View.VISIBLE);
					}
				} else {
					holder.featureIcon.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(item.getQuan())) {
					if ("0".equals(item.getQuan())) {
						holder.concessionIcon.setVisibility(View.GONE);
					} else {
						holder.concessionIcon.setVisibility(View.VISIBLE);
					}
				} else {
					holder.concessionIcon.setVisibility(View.GONE);
				}
				if ("1".equals(item.getGive_flag())) {
					holder.rateBg.setVisibility(View.VISIBLE);
					holder.rateText.setVisibility(View.VISIBLE);
					// give_rate is divided by 10 and shown with one decimal, so "85" shows "8.5".
					// A null or non-numeric give_rate makes Double.valueOf throw.
					double s = Double.valueOf(item.getGive_rate()) / 10;
					holder.rateText.setText(String.format("%.1f", s));
				} else {
					holder.rateBg.setVisibility(View.GONE);
					holder.rateText.setVisibility(View.GONE);
				}

				holder.iconsLayout.setVisibility(View.VISIBLE);
				holder.mallInfoLayout.setVisibility(View.GONE);
				// The hot tag appears only for a positive integer. "0" or a negative value hides
				// it, and a non-numeric value throws NumberFormatException.
				if (!TextUtils.isEmpty(item.getWelcome_index())
						&& Integer.parseInt(item.getWelcome_index()) > 0) {
					holder.hotTagText.setVisibility(View.VISIBLE);
					holder.hotTagText.setText(item.getWelcome_index());
				} else {
					holder.hotTagText.setVisibility(View.GONE);
				}
				// equals is called on like_num, so it must be non-null here. Only the exact string
				// "0" hides the count.
				if (item.getLike_num().equals("0")) {
					holder.favoriteNumText.setVisibility(View.GONE);
				} else {
					holder.favoriteNumText.setVisibility(View.VISIBLE);
					holder.favoriteNumText.setText(item.getLike_num());// 关注人数
				}

				if (!TextUtils.isEmpty(item.getEvaluate())) {// 评分
					if (!item.getEvaluate().equals("")) {
						// The evaluate value is scaled by 5 and rounded half-up to one decimal for
						// the star bar, e.g. "0.8" gives 4.0 stars. An empty value gives 5 stars.
						BigDecimal bg = new BigDecimal(
								Float.parseFloat(item.getEvaluate()) * 5)
								.setScale(1, BigDecimal.ROUND_HALF_UP);
						float ratingScore = bg.floatValue();
						holder.scoreBar.setRating(ratingScore);
					} else {
						holder.scoreBar.setRating(5);
					}
				} else {
					holder.scoreBar.setRating(5);
				}
				break;
			default:
				break;
			}
		}
		// The address is bound for every shop type, including those the switch leaves alone.
		if (!TextUtils.isEmpty(item.getBusshopaddr())) {
			holder.locationText.setText(item.getBusshopaddr());
		} else {
			holder.locationText.setText("");
		}
		return convertView;
	}

	/**
	 * The icon is loaded even when hidden. setCompoundDrawables draws a drawable at the bounds it
	 * already has, so the bounds are set to the icon's minimum size first. Passing null for the
	 * other three sides also clears any top, right or bottom drawable.
	 */
	private void setLeftIconVisible(TextView tv, boolean visible) {
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.shop_safe_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		tv.setCompoundDrawables(visible ? drawable : null, null, null, null);
	}

}
