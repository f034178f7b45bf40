/*
 * Renders a list of NearbyShopBean as special-offer rows for a ListView. setData replaces the
 * adapter's own list and refreshes the view. getView inflates a row once, caches its views in a
 * ShopDirectSellingViewHolder and reuses them. It then fills the pay tag, the price by coupon
 * type, the title, the sales count, the shop block (only when mode is 0) and the coupon image. The
 * private helpers build the spannable texts: icon, struck-through original price and split-style
 * current price.
 */
package com.valvitec.consumer.specialoffer.shopdirectselling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.geo.GeoUtils;
import com.valvitec.log.Logger;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 店家特卖 ListView  适配器
 */
public class ShopDirectSellingAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Owned by the adapter; setData copies entries in, so the caller may pass a list it keeps
	 * changing.
	 */
	private List<NearbyShopBean> shops;
	//为0时显示店家信息部分
	private int mode;

	public ShopDirectSellingAdapter(Context c, int mode) {
		shops = new ArrayList<NearbyShopBean>();
		this.context = c;
		this.mode = mode;
		inflater = (LayoutInflater) c.getSystemService(c.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the whole text with the four-character placeholder "icon", fully covered by an
	 * ImageSpan, so only the bitmap shows; getView later appends the coupon title after it. The
	 * resource is decoded again on every call.
	 */
	private void setIconSpan(TextView view, int resId) {
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), resId);
		ImageSpan span = new ImageSpan(context, bm);
		SpannableString spannableString = new SpannableString("icon");
		spannableString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(spannableString);
	}
	  /**
	   * INVISIBLE rather than GONE keeps the original-price slot taking up space when there is no
	   * price.
	   */
	  private void setOriginalPrice(NearbyShopBean data,ShopDirectSellingViewHolder holder){
		  if (!TextUtils.isEmpty(data.getPrice())) {
              holder.originalPriceText.setVisibility(View.VISIBLE);
              String price="￥"+MoneyUtils.formatMoney(data.getPrice());
              SpannableString spannableString=new SpannableString(price);
              StrikethroughSpan strikethroughSpan=new StrikethroughSpan();
              spannableString.setSpan(strikethroughSpan,0,price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              holder.originalPriceText.setText(spannableString);
          } else {
              holder.originalPriceText.setVisibility(View.INVISIBLE);
          }

	  }
	/**
	 * The formatted price must contain a '.'. If formatMoney gives "12.50", the text is "￥12.50"
	 * and indexOf('.') is 3, so "￥12" gets PriceStyle1 and ".50" gets PriceStyle2. Without a dot,
	 * indexOf returns -1 and setSpan rejects it.
	 */
	public void setPriceSpan(String price, TextView view) {
		price = "￥" + MoneyUtils.formatMoney(price);
		SpannableString spStr = new SpannableString(price);
		spStr.setSpan(new TextAppearanceSpan(context, R.style.PriceStyle1), 0,
				price.indexOf('.'),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spStr
				.setSpan(
						new TextAppearanceSpan(context,
								R.style.PriceStyle2),
						price.indexOf('.'), price.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(spStr, TextView.BufferType.SPANNABLE);
	}

	public void setData(List<NearbyShopBean> datalist) {
		// Clearing first makes this a full replacement, not an append; paging is handled by the
		// caller's list.
		shops.clear();
		shops.addAll(datalist);
		Logger.info("===setData=======" + shops.size());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// shops is set in the constructor, so the null branch only guards against later changes.
		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids are not stable across setData calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopDirectSellingViewHolder holder;
		// Inflation and findViewById run only for new rows; recycled rows take the holder from the
		// tag. This is why every branch below must reset each view's text and visibility.
		if (convertView == null) {
			holder = new ShopDirectSellingViewHolder();
			convertView = inflater.inflate(R.layout.shop_directselling_shop_item, parent, false);

			// 店家信息部分
			holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.shop_info);
			holder.couponImage = (ImageView) convertView.findViewById(R.id.coupon_image);
			holder.quanText = (TextView) convertView.findViewById(R.id.tv_quan);
			holder.distanceText = (TextView) convertView.findViewById(R.id.tv_juli);
			holder.titleText = (TextView) convertView.findViewById(R.id.shop_coupon_title);
			holder.shopNameText = (TextView) convertView.findViewById(R.id.shop_name);

            // 现价
            holder.priceText = (TextView) convertView.findViewById(R.id.coupon_rebate);
            //原价
             holder.originalPriceText = (TextView)convertView.findViewById(R.id.coupon_price);

		    holder.salesText = (TextView) convertView.findViewById(R.id.coupon_user_count);
            holder.payTag=(TextView) convertView.findViewById(R.id.tv_pay_tag);

			convertView.setTag(holder);
		} else {
			holder = (ShopDirectSellingViewHolder) convertView.getTag();
		}

		final NearbyShopBean data = shops.get(position);
        // An online_pay of exactly "1" selects pay_tag_unable; any other value, including null,
        // selects pay_tag_enable.
        if("1".equals(data.getOnline_pay())){
            holder.payTag.setBackgroundResource(R.drawable.pay_tag_unable);
        }
        else{
            holder.payTag.setBackgroundResource(R.drawable.pay_tag_enable);
        }
        // Cleared first because the title is later built by appending to whatever text a recycled
        // view still holds.
        holder.titleText.setText("");
        if(!TextUtils.isEmpty(data.getCoupontype())){
            holder.priceText.setVisibility(View.VISIBLE);
            // Sets the default original-price display; each coupon case below then overrides its
            // visibility.
            setOriginalPrice(data,holder);
            // Throws NumberFormatException when coupontype is not an integer. Types 1 and 3 show a
            // bargain price with different icons, type 2 shows a discount, and other values leave
            // the price views unchanged.
            switch (Integer.parseInt(data.getCoupontype())){
                case 1:
                    if (!TextUtils.isEmpty(data.getBargainprice())) {
                        holder.originalPriceText.setVisibility(TextUtils.isEmpty(data.getPrice()) ? View.INVISIBLE : View.VISIBLE);
                        setPriceSpan(data.getBargainprice(), holder.priceText);
                        setIconSpan(holder.titleText, R.drawable.detail_icon_rmb_hs);
                    } else
                        holder.originalPriceText.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    //折扣
                    if (!TextUtils.isEmpty(data.getRebate())) {
                        // The rebate is shown as given with the suffix "折", so "8.5" becomes
                        // "8.5折".
                        holder.priceText.setText(data.getRebate()+"折");
                        //折扣不显示原价
                         holder.originalPriceText.setVisibility(View.INVISIBLE);
                         setIconSpan(holder.titleText, R.drawable.nearby_icon_zk);
                    } else
                        holder.originalPriceText.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    if (!TextUtils.isEmpty(data.getBargainprice())) {
                        holder.originalPriceText.setVisibility(TextUtils.isEmpty(data.getPrice()) ? View.INVISIBLE : View.VISIBLE);
                        setPriceSpan(data.getBargainprice(), holder.priceText);
                        setIconSpan(holder.titleText, R.drawable.detail_icon_rmb);
                    } else
                        holder.originalPriceText.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
        else{
            holder.priceText.setVisibility(View.INVISIBLE);
            holder.originalPriceText.setVisibility(View.INVISIBLE);
        }
		// The title is appended after the icon placeholder with a leading space; an empty title
		// clears the whole text, icon included.
		if (!TextUtils.isEmpty(data.getCoupon_title())) {
			holder.titleText.append(" " + data.getCoupon_title());
		}
        else {
			holder.titleText.setText("");
		}
		// A sales count that is empty or exactly "0" removes the line with GONE; other values,
		// such as "00", still show.
		if (TextUtils.isEmpty(data.getSalenum()) || data.getSalenum().equals("0")) {
			holder.salesText.setVisibility(View.GONE);
		}
        else {
			holder.salesText.setVisibility(View.VISIBLE);
			holder.salesText.setText(context.getResources().getString(R.string.goods_sales) + data.getSalenum());
		}
		if (mode == 0) {
			holder.detailLayout.setVisibility(View.VISIBLE);
			// An empty quan counts as 0, and only values above 1 show a label, so "3" shows
			// "3条特价". A non-numeric value throws.
			int quan = TextUtils.isEmpty(data.getQuan()) ? 0 : Integer.parseInt(data.getQuan());
			if (quan > 1) {
				holder.quanText.setVisibility(View.VISIBLE);
				holder.quanText.setText(quan  + "条特价");
			} else
				holder.quanText.setVisibility(View.INVISIBLE);

			// Each highlight entry gives begin and end offsets, parsed from strings, into the shop
			// name, and the range is coloured red. getBusshopname_hl() must not be null, and the
			// offsets must fall inside the name or setSpan throws.
			if (data.getBusshopname_hl().size()!=0) {
				SpannableString spannableString = new SpannableString(data.getBusshopname());
				for (int i = 0; i < data.getBusshopname_hl().size(); i++) {
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
					spannableString.setSpan(colorSpan,Integer.parseInt(data.getBusshopname_hl().get(i).getB()),Integer.parseInt(data.getBusshopname_hl().get(i).getE()),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				holder.shopNameText.setText(spannableString);
			} else {
				holder.shopNameText.setText(data.getBusshopname());
			}

			if (!TextUtils.isEmpty(data.getJuli())) {
				// A non-numeric juli throws NumberFormatException; an empty one shows "0km"
				// instead.
				double juli = Double.parseDouble(data.getJuli());
				holder.distanceText.setText(GeoUtils.formatDistance(juli));
			} else {
				holder.distanceText.setText("0km");
			}
		} else {
			holder.detailLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(data.getCoupon_imgurl())) {
			if (data.getCoupon_imgurl().startsWith("http://") || data.getCoupon_imgurl().startsWith("https://")) {
				ImageLoader.getInstance().displayImage(shops.get(position).getCoupon_imgurl(),
						holder.couponImage, ImageLoaderConfig.buildSquareOptions(R.drawable.nearby_coupon_default));
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.nearby_coupon_default,
						holder.couponImage, ImageLoaderConfig.buildSquareOptions(R.drawable.nearby_coupon_default));
			}
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.nearby_coupon_default,
					holder.couponImage, ImageLoaderConfig.buildSquareOptions(R.drawable.nearby_coupon_default));
		}

		return convertView;
	}

}
