/*
 * Feeds the three-hour special list. setData copies in the fragment's shops together with the
 * server-device time offset, and getView fills one row per shop. Each row gets a pay tag, a
 * coupon-type icon and price, the title, sales, a poster and a countdown, plus distance and
 * quantity in display mode 0. A row whose end time has passed shows the ended text. A live row
 * gets a CountdownCallback that flips the row and redraws the list when time runs out.
 */
package com.valvitec.consumer.specialoffer.threehourspecial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.geo.GeoUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

import java.util.ArrayList;
import java.util.List;

public class ThreeHourAdapter extends BaseAdapter {

    /**
     * Package-visible so that CountdownCallback can read string resources through it; also used
     * here for resources and text styles.
     */
    Context context;
    private LayoutInflater inflater;
    // 数据源
    private List<NearbyShopBean> shops = new ArrayList<NearbyShopBean>();
    /**
     * 相对于手机系统的时间差
     */
    private long timeOffset = 0;
    /**
     * 展示模式，为0时显示距离和份数
     */
    private int displayMode;

    /**
     * In mode 0, getView shows the distance bar and sets the distance, quantity and highlighted
     * shop name. Any other value hides the bar and sets none of these.
     */
    public ThreeHourAdapter(Context context, int displayMode) {
        this.context = context;
        this.displayMode = displayMode;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //图标插入优惠标题中
    private void setIconSpan(TextView source, int source_icon) {
        // Replaces the view's whole text with one image: an ImageSpan of the decoded drawable
        // covers the placeholder word "icon". getView must therefore call this before it appends
        // the title.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), source_icon);
        ImageSpan icon = new ImageSpan(context, bitmap);

        SpannableString spanableInfo = new SpannableString("icon");
        spanableInfo.setSpan(icon, 0, "icon".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        source.setText(spanableInfo);
    }

    //设置原价（带划线）
    private void bindPrice(NearbyShopBean shopData, ShopViewHolder holder) {
        // A null or empty price hides the view with INVISIBLE, so the row keeps its space.
        // Otherwise the MoneyUtils amount, prefixed with ￥, fills it.
        if (!TextUtils.isEmpty(shopData.getPrice())) {
            holder.originalPriceText.setVisibility(View.VISIBLE);
            String textString = "￥" + MoneyUtils.formatMoney(shopData.getPrice());
            SpannableString spannableString = new SpannableString(textString);
            spannableString.setSpan(new StrikethroughSpan(), 0, textString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.originalPriceText.setText(spannableString);
        } else {
            holder.originalPriceText.setVisibility(View.INVISIBLE);
        }
    }

    //设置折扣价
    public void setPriceText(String price, TextView mPriceView) {
        // Splits at the first '.': Threehour_price covers everything before it, and
        // Threehour_price2 covers the dot and the decimals. For a formatted "12.50", the first
        // style covers "￥12" and the second covers ".50". The text must contain a '.', because
        // indexOf's -1 is not a valid span bound.
        String pricelayout = "￥" + MoneyUtils.formatMoney(price);

        SpannableString styledText = new SpannableString(pricelayout);
        styledText.setSpan(new TextAppearanceSpan(context, R.style.Threehour_price), 0,
                pricelayout.indexOf('.'),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(context, R.style.Threehour_price2),
                pricelayout.indexOf('.'),
                pricelayout.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPriceView.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    /**
     * 要显示的门店数据
     *
     * @param timeOffset 相对于手机系统的时差
     */
    public void setData(List<NearbyShopBean> newData, long timeOffset) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list show only after the next setData. newData must not be null, since addAll would
        // throw.
        shops.clear();
        shops.addAll(newData);
        this.timeOffset = timeOffset;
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
        // Ids are just positions, so an id names a different shop after setData changes the order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ShopViewHolder holder = null;
        // A new row is inflated and its views are looked up once, with the holder stored as the
        // tag. A recycled row gets its holder back from the tag, so every view below must be set
        // for the new shop rather than assumed blank.
        if (convertView == null) {
            holder = new ShopViewHolder(this);
            convertView = inflater.inflate(R.layout.threehourlistitem, parent, false);
            holder.distanceBar = (LinearLayout) convertView.findViewById(R.id.distance_LinearLayout);// 距离，份数容器
            holder.couponImage = (ImageView) convertView.findViewById(R.id.coupon_imageview);// 券海报
            holder.endedText = (TextView) convertView.findViewById(R.id.end_textview);// “已结束”
            holder.shopNameText = (TextView) convertView.findViewById(R.id.shopname_textview);// 门店名称
            holder.countdownClock = (CustomDigitalClock) convertView.findViewById(R.id.countdown_clock);// 倒计时
            holder.distanceText = (TextView) convertView.findViewById(R.id.distance_textview);// 距离
            holder.titleText = (TextView) convertView.findViewById(R.id.title_textview);// 套餐名
            holder.quantityText = (TextView) convertView.findViewById(R.id.quantity_textview);// 特价条数
            holder.originalPriceText = (TextView) convertView.findViewById(R.id.price_fullcut_textview);
            holder.discountText = (TextView) convertView.findViewById(R.id.price_fullcut_textview2);// 特价
            holder.salesText = (TextView) convertView.findViewById(R.id.sales_textview);// 销量
            holder.payTag = (TextView) convertView.findViewById(R.id.paytag_textview);// 是否在线支付标志

            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }
        final NearbyShopBean shop = shops.get(position);

        // 是否可在线支付
        if ("1".equals(shop.getOnline_pay())) {
            // Only the exact string "1" picks this icon. Null or any other value falls to the else
            // branch, and the constant-first equals keeps null from throwing.
            holder.payTag.setBackgroundResource(R.drawable.icon_payhere);
        } else {
            holder.payTag.setBackgroundResource(R.drawable.icon_paysite);
        }

        // Cleared first because setIconSpan and the later append build on the text a recycled view
        // still holds.
        holder.titleText.setText("");
        if (!TextUtils.isEmpty(shop.getCoupontype())) {
            bindPrice(shop, holder);
            // Types 1 and 3 show the bargain price, each with its own icon, and type 2 shows the
            // rebate. Each case then sets the original price's visibility over what bindPrice
            // chose.
            switch (Integer.parseInt(shop.getCoupontype())) {
                case 1:// 特价
                    if (!TextUtils.isEmpty(shop.getBargainprice())) {
                        holder.originalPriceText.setVisibility(TextUtils.isEmpty(shop.getPrice()) ? View.INVISIBLE : View.VISIBLE);
                        setPriceText(shop.getBargainprice(), holder.discountText);
                        holder.discountText.setVisibility(View.VISIBLE);
                        setIconSpan(holder.titleText, R.drawable.icon_specialoffer);
                    } else {
                        // Without a bargain price the original price is hidden too.
                        holder.originalPriceText.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:// 折扣
                    if (!TextUtils.isEmpty(shop.getRebate())) {
                        // %.1f rounds the rebate to one decimal, so "8.56" shows as "8.6折".
                        double rebate = Double.parseDouble(shop.getRebate());
                        holder.discountText.setText(String.format("%.1f", rebate) + "折");
                        holder.discountText.setVisibility(View.VISIBLE);
                        // GONE rather than INVISIBLE, so a rebate row reserves no space for the
                        // original price.
                        holder.originalPriceText.setVisibility(View.GONE);
                        setIconSpan(holder.titleText, R.drawable.icon_rebate);
                    } else {
                        holder.originalPriceText.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(shop.getBargainprice())) {
                        holder.originalPriceText.setVisibility(TextUtils.isEmpty(shop.getPrice()) ? View.INVISIBLE : View.VISIBLE);
                        setPriceText(shop.getBargainprice(), holder.discountText);
                        holder.discountText.setVisibility(View.VISIBLE);
                        setIconSpan(holder.titleText, R.drawable.icon_reduction);
                    } else {
                        holder.originalPriceText.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        } else {
            holder.discountText.setVisibility(View.INVISIBLE);
            holder.originalPriceText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(shop.getCoupon_title())) {
            // The title goes after the icon span, with a space between. With no title the text is
            // cleared, and that removes the icon as well.
            holder.titleText.append(" " + shop.getCoupon_title());
        } else {
            holder.titleText.setText("");
        }

        // 销量
        if (!TextUtils.isEmpty(shop.getSalenum()) && !shop.getSalenum().equals("0")) {
            // A count of exactly "0" is hidden like an empty one. Otherwise the R.string.sales
            // label is followed directly by the count.
            holder.salesText.setVisibility(View.VISIBLE);
            holder.salesText.setText(context.getResources().getString(R.string.sales) + shop.getSalenum());
        } else {
            holder.salesText.setVisibility(View.GONE);
        }

        // 距离和份数显示
        switch (displayMode) {
            case 0:
                holder.distanceBar.setVisibility(View.VISIBLE);
                // 份数
                int quantity = TextUtils.isEmpty(shop.getQuan3()) ? 0 : Integer.parseInt(shop.getQuan3());
                // A quantity of 0 or 1, including an empty value, hides the text but keeps its
                // space; "3" shows "3条特价".
                if (quantity > 1) {
                    holder.quantityText.setVisibility(View.VISIBLE);
                    holder.quantityText.setText(quantity + "条特价");
                } else {
                    holder.quantityText.setVisibility(View.INVISIBLE);
                }

                // 距离
                if (!TextUtils.isEmpty(shop.getJuli())) {
                    // The distance string is parsed as a double and formatted by GeoUtils. A
                    // missing value shows the literal "0km".
                    double distance = Double.parseDouble(shop.getJuli());
                    holder.distanceText.setText(GeoUtils.formatDistance(distance));
                } else {
                    holder.distanceText.setText("0km");
                }

                // Each getBusshopname_hl entry holds a start and an end offset, as strings, of a
                // part of the name to draw red. For example, b "0" and e "2" colour the first two
                // characters. The list must be non-null, because its size is read directly.
                if (shop.getBusshopname_hl().size() != 0) {

                    SpannableString ss = new SpannableString(shop.getBusshopname());
                    for (int length = 0; length < shop.getBusshopname_hl().size(); length++) {
                        ss.setSpan(new ForegroundColorSpan(Color.RED), Integer.parseInt(shop
                                .getBusshopname_hl().get(length).getB()), Integer
                                .parseInt(shop.getBusshopname_hl().get(length).getE()),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.shopNameText.setText(ss);
                } else {
                    holder.shopNameText.setText(shop.getBusshopname());
                }
                break;
            default:
                // Outside mode 0 the whole bar is hidden, and no distance, quantity or shop name
                // is set.
                holder.distanceBar.setVisibility(View.GONE);
                break;
        }

        // 图片
        if (!TextUtils.isEmpty(shop.getCoupon_imgurl())) {
            // Only http and https addresses go to the image loader, with square options built from
            // temp_expo. Any other address, or none, sets temp_expo directly, which also replaces
            // a recycled row's old poster.
            if (shop.getCoupon_imgurl().startsWith("http://") || shop.getCoupon_imgurl().startsWith("https://")) {
                ImageLoader.getInstance().displayImage(shops.get(position).getCoupon_imgurl(), holder.couponImage, ImageLoaderConfig.buildSquareOptions(R.drawable.temp_expo));
            } else {
                holder.couponImage.setImageResource(R.drawable.temp_expo);
            }
        } else {
            holder.couponImage.setImageResource(R.drawable.temp_expo);
        }

        //倒计时
        CustomDigitalClock countdownClock = holder.countdownClock;
        final TextView statusText = holder.endedText;
        // End time arrives in seconds, and appending "000" makes it milliseconds. It is compared
        // with the server's time (device time plus the offset), which the clock is given too.
        if (!TextUtils.isEmpty(shop.getCoupon_endtime().toString())) {
            long endTime = Long.parseLong(shop.getCoupon_endtime().toString() + "000");
            // The row counts as ended when the end time minus the server-adjusted now is zero or
            // less. With an offset of +5000 ms, a coupon ending 3 s after device time is already
            // ended: 3000 − 5000 = −2000.
            if (endTime - (System.currentTimeMillis() + timeOffset) <= 0) {// 已经结束了
                countdownClock.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.VISIBLE);
            } else {
                countdownClock.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                // Each bind sets a new CountdownCallback tied to this row's clock and ended text.
                // The clock then gets the end time and the same offset used in the check above.
                countdownClock.setClockListener(new CountdownCallback(this, statusText, countdownClock));
                countdownClock.setEndTime(endTime, timeOffset);
            }
        }

        return convertView;
    }

}
