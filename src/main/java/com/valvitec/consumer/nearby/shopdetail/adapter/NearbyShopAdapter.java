/*
 * Feeds an AdapterView such as a ListView with one row per NearbyShopBean, filling each row's
 * views from the bean's string fields. setShops swaps the list and triggers a redraw. getView then
 * inflates or reuses a row, keeps its child views in a ShopItemViewHolder stored as the row's tag,
 * and sets text, spans, visibility and image for each field. Rows are reused, so every branch sets
 * the view's state for both the shown and the hidden case. displayType is fixed at construction
 * and only decides whether the RelativeLayout with id relative is shown.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

import java.util.List;

public class NearbyShopAdapter extends BaseAdapter {
    /**
     * Backing list; it is null until setShops is called, and getCount treats null as empty.
     */
    private List<NearbyShopBean> shops;

    LayoutInflater inflater;
    private Context context;
    /**
     * Row mode from the constructor: 2 hides the RelativeLayout in every row, and any other value
     * shows it.
     */
    private int displayType = 0;

    public NearbyShopAdapter(Context context, int viewType) {
        this.context = context;
        this.displayType = viewType;
        inflater = LayoutInflater.from(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list reference itself and asks attached views to rebind; passing null
     * makes the list empty.
     */
    public void setShops(List<NearbyShopBean> list) {
        this.shops = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shops == null ? 0 : shops.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setShops has been given a non-null list and that position is in range.
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions, so an id changes whenever items are inserted or removed
        // before that row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopItemViewHolder holder = new ShopItemViewHolder();

        // Only a fresh row is inflated and searched for its child views; a reused row gets its
        // holder back from the tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yh_shopdetail_coupon_item,
                    parent, false);
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.relative);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.consumer_nearby_shop_item_list_image2);
            holder.couponCount = (TextView) convertView
                    .findViewById(R.id.consumer_nearby_special_count);
            holder.distance = (TextView) convertView
                    .findViewById(R.id.consumer_nearby_shop_item_slist_distance);
            holder.title = (TextView) convertView
                    .findViewById(R.id.consumer_nearby_shop_item_list_type);
            holder.shopName = (TextView) convertView
                    .findViewById(R.id.consumer_nearby_shop_item_list_shopname);
            holder.bargainPrice = (TextView) convertView
                    .findViewById(R.id.consumer_nearby_shop_while_list_pice);
            holder.price = (TextView) convertView
                    .findViewById(R.id.consumer_nearby_shop_bargain_price);
            holder.salesCount = (TextView) convertView
                    .findViewById(R.id.consumer_nearby_shop_sales_count);
            holder.payType = (TextView) convertView
                    .findViewById(R.id.consumer_shop_item_list_pay_type);
            convertView.setTag(holder);
        } else {
            holder = (ShopItemViewHolder) convertView.getTag();
        }
        NearbyShopBean shopBean = shops.get(position);
        // Mode 2 hides the RelativeLayout; every other mode shows it again, in case it was hidden
        // before.
        switch (displayType) {
            case 2:
                holder.layout.setVisibility(View.GONE);
                break;
            default:
                holder.layout.setVisibility(View.VISIBLE);
                break;
        }

        // Only an online_pay of exactly "1" gets the combined label; any other value, including
        // null, falls back to the pay_in_shop string.
        if ("1".equals(shopBean.getOnline_pay())) {
            holder.payType.setText("到店付款/在线支付");
        } else {
            holder.payType.setText(context.getResources().getString(
                    R.string.pay_in_shop));
        }
        // 原价
        if (!TextUtils.isEmpty(shopBean.getPrice())) {
            // The original price gets a ￥ prefix in front of the MoneyUtils result and is struck
            // through across its full length; the coupon-type block below may hide it again.
            holder.price.setVisibility(View.VISIBLE);
            String priceStr = "￥"
                    + MoneyUtils.formatNumber(shopBean.getPrice());
            SpannableString ss = new SpannableString(priceStr);
            ss.setSpan(new StrikethroughSpan(), 0, priceStr.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.price.setText(ss);
        } else {
            // INVISIBLE keeps the view's space in the row, unlike the GONE used for the sales
            // count.
            holder.price.setVisibility(View.INVISIBLE);
        }

        // The coupon type picks the sale text: "1" shows bargainprice as a ￥ amount, and "2" shows
        // rebate as a discount with one decimal place; any other type, or an empty one, hides both
        // the sale text and the original price set above.
        if ((!TextUtils.isEmpty(shopBean.getCoupontype()))) {
            String couponType = shopBean.getCoupontype();
            if (couponType.equals("1")) {
                if (!TextUtils.isEmpty(shopBean.getBargainprice())) {
                    holder.bargainPrice.setVisibility(View.VISIBLE);
                    String price = shopBean.getBargainprice();
                    holder.bargainPrice.setText("￥"
                            + MoneyUtils.formatNumber(price));
                } else {
                    holder.bargainPrice.setVisibility(View.INVISIBLE);
                }
            } else if (couponType.equals("2")) {
                if (!TextUtils.isEmpty(shopBean.getRebate())) {
                    holder.bargainPrice.setVisibility(View.VISIBLE);
                    String dicount = shopBean.getRebate();
                    // The rebate must parse as a double, or this throws NumberFormatException; for
                    // example "8.5" gives "8.5折", and "8" gives "8.0折".
                    holder.bargainPrice.setText(String.format("%.1f",
                            Double.parseDouble(dicount))
                            + "折");
                } else {
                    holder.bargainPrice.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.bargainPrice.setVisibility(View.INVISIBLE);
                holder.price.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.bargainPrice.setVisibility(View.INVISIBLE);
            holder.price.setVisibility(View.INVISIBLE);
        }
        // 已售份数
        if (TextUtils.isEmpty(shopBean.getSalenum())
                || shopBean.getSalenum().equals("0")) {
            // A sale count that is empty or exactly "0" removes the view entirely; otherwise, for
            // example, "12" is shown as "已售：12".
            holder.salesCount.setVisibility(View.GONE);
        } else {
            holder.salesCount.setVisibility(View.VISIBLE);
            holder.salesCount.setText("已售：" + shopBean.getSalenum());
        }
        // 套餐数量
        if (!TextUtils.isEmpty(shopBean.getQuan())) {
            // quan must be an integer string, or Integer.parseInt throws NumberFormatException;
            // for example "3" shows "3条特价", while "0" or a negative count hides the view.
            int couponCount = Integer.parseInt(shopBean.getQuan());
            if (couponCount > 0) {
                holder.couponCount.setVisibility(View.VISIBLE);
                holder.couponCount.setText(couponCount + "条特价");
            } else {
                holder.couponCount.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.couponCount.setVisibility(View.INVISIBLE);
        }

        // 套餐或优惠券标题
        if (!TextUtils.isEmpty(shopBean.getCoupon_title())) {
            holder.title.setText(shopBean.getCoupon_title());
        } else {
            // The title is cleared explicitly so that a reused row does not keep the previous
            // shop's title.
            holder.title.setText("");
        }

        // 店铺名称
        if (shopBean.getBusshopname_hl() != null
                && shopBean.getBusshopname_hl().size() > 0) {
            // Each highlight entry gives a start b and an end e as strings, parsed as character
            // offsets into busshopname, with e exclusive. For example, b "0" and e "2" paint the
            // first two characters red. Offsets outside the name make setSpan throw
            // IndexOutOfBoundsException.
            SpannableString ss = new SpannableString(
                    shopBean.getBusshopname());
            for (int j = 0; j < shopBean.getBusshopname_hl().size(); j++) {
                ss.setSpan(
                        new ForegroundColorSpan(Color.RED),
                        Integer.parseInt(shopBean.getBusshopname_hl().get(j)
                                .getB()),
                        Integer.parseInt(shopBean.getBusshopname_hl().get(j)
                                .getE()),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.shopName.setText(ss);
        } else {
            holder.shopName.setText(shopBean.getBusshopname());
        }
        // 距离
        if (!TextUtils.isEmpty(shopBean.getJuli())) {
            String distan = shopBean.getJuli();
            // juli is read as whole metres, so it must be an integer string. For example, "850"
            // shows "850m", while "1234" becomes 1.234 and is shown as "1.23km"; 1000 is the first
            // value shown in km, as "1.00km".
            int juli = Integer.parseInt(distan);
            double tempJuli = Double.parseDouble(distan);
            if (juli < 1000) {
                String strJuli1 = String.valueOf(juli);
                holder.distance.setText(strJuli1 + "m");
            } else {
                String strJuli1 = Double.toString(tempJuli / 1000);
                holder.distance.setText(String
                        .format("%.2f", Double.parseDouble(strJuli1))
                        + "km");
            }
        } else {
            // An empty distance is shown as 0km rather than being hidden.
            holder.distance.setText("0km");
        }
        // 优惠券图片
        if (!TextUtils.isEmpty(shopBean.getCoupon_imgurl())) {
            // The remote coupon image loads only when the ConsumerPrefs flag allows it. Otherwise,
            // and whenever the bean has no URL, the fixed drawable URI is loaded instead, so a
            // reused row never keeps another shop's picture.
            if (ConsumerPrefs.getInstance().isDisplayShopImage()) {
                ImageLoader.getInstance().displayImage(
                        shops.get(position).getCoupon_imgurl(), holder.image,
                        ImageLoaderConfig.buildSquareOptions(R.drawable.default_square_image));

            } else {
                ImageLoader.getInstance().displayImage(
                        "drawable://2130837790",
                        holder.image,
                        ImageLoaderConfig.buildSquareOptions(R.drawable.default_square_image));
            }
        } else {
            ImageLoader.getInstance().displayImage(
                    "drawable://2130837790",
                    holder.image,
                    ImageLoaderConfig.buildSquareOptions(R.drawable.default_square_image));
        }
        return convertView;
    }

}
