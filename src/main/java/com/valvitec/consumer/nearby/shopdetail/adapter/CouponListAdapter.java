/*
 * Feeds an expandable list of coupons: each group is a map with "type" and "size" keys, and the
 * same index in coupons holds that group's CouponListBean rows. getGroupView labels a header from
 * its type and size. getChildView fills a recycled row with a theme background, sales count, an
 * icon span with a price or discount, a struck original price, an image and a countdown. The
 * countdown compares the coupon end time with the device clock plus the offset given to
 * setTimeAndTheme, so that call belongs before rows are bound. When a countdown ends, the row
 * switches to the finished tip and the list is refreshed.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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

import java.util.List;
import java.util.Map;

/**
 * @Descrpition:优惠券
 */
public class CouponListAdapter extends BaseExpandableListAdapter {
    /**
     * One entry per group header; getGroupView reads its "type" and "size" keys and unboxes both
     * to int, so both must be present.
     */
    private List<Map<String, Integer>> groups;
    /**
     * Indexed like groups: coupons.get(g) holds the child rows of group g, so it needs an entry
     * for every group index.
     */
    private List<List<CouponListBean>> coupons;
    /**
     * Server minus device time in milliseconds; added to the device clock, it is compared with
     * coupon end times that are converted to milliseconds in getChildView.
     */
    private long serverTime = 0;
    /**
     * Theme key from setTimeAndTheme; "1" selects the youhui_theme_one card background, and any
     * other value, null included, selects youhui_theme_three.
     */
    private String themeId;

    Context context;


    /**
     * Keeps references to the given lists rather than copies, so later changes to them appear once
     * the list is refreshed.
     */
    public CouponListAdapter(List<Map<String, Integer>> groups, List<List<CouponListBean>> coupons, Context context) {
        this.coupons = coupons;
        this.groups = groups;
        this.context = context;
    }

    /**
     * 根据资源id设置SpannableString spannableString 并填充到TextView中
     *
     * @param textView   要填充的TextView
     * @param resourceId 图片id
     */
    private void setIconSpan(TextView textView, int resourceId) {

        //根据资源Id获取bitmap
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);

        //设置要显示的图片
        ImageSpan imageSpan = new ImageSpan(context, iconBitmap);

        //根据placeHolder占位作为图片的起始点
        SpannableString  spannableString = new SpannableString("icon");
        // The span covers all four placeholder characters (0 to 4), so the view shows only the
        // bitmap; getChildView then appends the coupon title after it.
        spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }

    /**
     * Sets a group label with its icon on the left; a count of 1 shows the bare label, and any
     * other count is added in brackets, e.g. count 3 gives "label(3)" and count 0 gives
     * "label(0)".
     */
    private void setCountLabel(TextView titleTV, int iconId, String label, int count) {
        Drawable topDrawable = context.getResources().getDrawable(iconId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set from its
        // minimum size first; a drawable's default bounds are empty and would draw nothing.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        titleTV.setText(count != 1 ? label + "(" + count + ")" : label);
        titleTV.setCompoundDrawables(topDrawable, null, null, null);
    }

    /**
     * Stores the server-to-device time offset and the theme key; only rows bound after this call
     * use them, so rows already on screen need a refresh.
     */
    public void setTimeAndTheme(long serverTime, String theme) {
        this.serverTime = serverTime;
        this.themeId = theme;
    }

    /**
     * 根据输入的price进行对应格式的price文本向对应TextView中设置
     *
     * @param price          设置TextView中的price文本
     * @param priceTextView 需要设置的TextView
     */
    public void setPriceText(String price, TextView priceTextView) {
        // The split below needs the formatted amount to contain a '.': if formatMoney returns
        // "12.50", priceStr is "￥12.50", integral_style covers indices 0 to 3 ("￥12") and
        // decimal_style covers 3 to 6 (".50").
        String priceStr = "￥" + MoneyUtils.formatMoney(price);
        SpannableString spannableString = new SpannableString(priceStr);
        TextAppearanceSpan integeralSpan = new TextAppearanceSpan(context, R.style.integral_style);
        spannableString.setSpan(integeralSpan, 0, priceStr.indexOf('.'), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan decimalSpan = new TextAppearanceSpan(context, R.style.decimal_style);
        spannableString.setSpan(decimalSpan, priceStr.indexOf('.'), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return coupons.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just the child index, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CouponChildViewHolder holder;
        // A recycled row carries its holder as the tag; only a new row inflates coupon_item and
        // looks up its views.
        if (convertView == null) {
            holder = new CouponChildViewHolder(this);
            convertView = View.inflate(context, R.layout.coupon_item, null);
            // 已结束提示
            holder.expiredText = (TextView) convertView.findViewById(R.id.youhui_expired_text);
            // 主标题
            holder.title = (TextView) convertView.findViewById(R.id.youhui_title);
            // 商品图片
            holder.image = (ImageView) convertView.findViewById(R.id.youhui_image);
            // 优惠价或折扣
            holder.discount = (TextView) convertView.findViewById(R.id.youhui_discount);
            //商品市场价
            holder.originalPrice = (TextView) convertView.findViewById(R.id.youhui_original_price);
            //销售数量
            holder.salesCount = (TextView) convertView.findViewById(R.id.youhui_sales_count);

            // 卡片背景和倒计时
            holder.cardBackground = (TextView) convertView.findViewById(R.id.youhui_card_background);
            holder.countdown = (CustomDigitalClock) convertView.findViewById(R.id.youhui_countdown);
            holder.endTag = (TextView) convertView.findViewById(R.id.youhui_alreay_end);
            convertView.setTag(holder);
        } else {
            holder = (CouponChildViewHolder) convertView.getTag();
        }
        // Reset on every bind because the row may be recycled; nothing in this adapter makes this
        // tag visible again.
        holder.endTag.setVisibility(View.GONE);
        final CouponListBean couponBean = coupons.get(groupPosition).get(childPosition);
        // 根据主题设置卡片背景
        if ("1".equals(themeId)) {
            holder.cardBackground.setBackgroundResource(R.drawable.youhui_theme_one);
        } else {
            holder.cardBackground.setBackgroundResource(R.drawable.youhui_theme_three);
        }

        // The sales line appears only for a non-empty count other than "0", with the count
        // appended to the localized prefix string.
        if (!TextUtils.isEmpty(couponBean.getSalenum()) && !couponBean.getSalenum().equals("0")) {
            holder.salesCount.setText(context.getResources().getString(R.string.detailquan_youhui_salesCount) + couponBean.getSalenum());
            holder.salesCount.setVisibility(View.VISIBLE);
        } else {
            holder.salesCount.setVisibility(View.GONE);
        }
        // Cleared before the type switch so that the icon span and the appended title start from
        // empty text on a recycled row.
        holder.title.setText("");
        if (!TextUtils.isEmpty(couponBean.getCoupontype())) { //优惠券类型显示的label
            holder.discount.setVisibility(View.VISIBLE);
            // coupontype must parse as an integer; 1 and 3 show the formatted bargain price with
            // different icons, 2 shows the rebate followed by 折, and any other number matches no
            // case.
            switch (Integer.parseInt(couponBean.getCoupontype())) {
                case 1://砍价
                    if (!TextUtils.isEmpty(couponBean.getBargainprice())) {
                        holder.originalPrice.setVisibility(View.VISIBLE);
                        setPriceText(couponBean.getBargainprice(), holder.discount);
                        //设置Icon
                        setIconSpan(holder.title, R.drawable.icon_couponstyle_bargain);
                    } else {
                        // Without a bargain price no price or icon is set, and the original price
                        // keeps its space while hidden.
                        holder.originalPrice.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3://特惠
                    if (!TextUtils.isEmpty(couponBean.getBargainprice())) {
                        holder.originalPrice.setVisibility(View.VISIBLE);
                        setPriceText(couponBean.getBargainprice(), holder.discount);

                        //通过资源id取出bitmap作为要显示的图片
                        setIconSpan(holder.title, R.drawable.icon_couponstyle_ticket);
                    } else {
                        holder.originalPrice.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2://折扣
                    if (!TextUtils.isEmpty(couponBean.getRebate())) {
                        holder.discount.setText(couponBean.getRebate() + "折");
                        // GONE removes the original price from the layout; the price block below
                        // only sets its text or makes it INVISIBLE, so it stays out of view for
                        // discount coupons.
                        holder.originalPrice.setVisibility(View.GONE);
                        setIconSpan(holder.title, R.drawable.icon_couponstyle_discount);
                    } else {
                        holder.originalPrice.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        } else {
            // With no coupon type, both price labels are hidden but keep their space in the
            // layout.
            holder.originalPrice.setVisibility(View.INVISIBLE);
            holder.discount.setVisibility(View.INVISIBLE);
        }

        // The whole formatted original price is struck through; an empty price hides the label
        // even when a case above made it visible.
        if (!TextUtils.isEmpty(couponBean.getPrice())) {
            String mPrice = "￥" + MoneyUtils.formatMoney(couponBean.getPrice());
            SpannableString spannableString = new SpannableString(mPrice);
            StrikethroughSpan span = new StrikethroughSpan();
            spannableString.setSpan(span, 0, mPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.originalPrice.setText(spannableString);
        } else {
            holder.originalPrice.setVisibility(View.INVISIBLE);
        }

        //商品名称
        holder.title.append(" " + couponBean.getTitle());
        //根据url显示商品Image
        String imgUrl = couponBean.getImgurl();
        // A null URL is treated as empty so the prefix checks below run without a null check and
        // fall through to the default image.
        if (imgUrl == null) {
            imgUrl = "";
        }
        if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
            ImageLoader.getInstance().displayImage(imgUrl, holder.image, ImageLoaderConfig.buildSquareOptions(R.drawable.group_item_default));
        } else {
            // 如果图片地址错误的时候加载默认图片
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.group_item_default, holder.image, ImageLoaderConfig.buildSquareOptions(R.drawable.group_item_default));
        }

        String type = couponBean.getType();
        // The countdown is shown only for type "1"; the expiry check below can still hide it.
        holder.countdown.setVisibility("1".equals(type) ? View.VISIBLE : View.INVISIBLE);

        // Final copies let the listener below reach this row's views after getChildView returns.
        final CustomDigitalClock clock = holder.countdown;
        final TextView tip = holder.expiredText;
        // 时间
        if (!TextUtils.isEmpty(couponBean.getEndtime().toString())) {
            // The end time is in seconds, and appending "000" turns it into milliseconds, e.g.
            // "1234" becomes 1234000; the value must be all digits or Long.parseLong throws.
            long endTime = Long.parseLong(couponBean.getEndtime().toString() + "000");
            //判断倒计时是否结束
            clock.setEndTime(endTime, serverTime);
            // Remaining time against server time: e.g. endTime 10000, device clock 7000 and
            // serverTime 1000 give 10000 - 8000 = 2000 ms left, while a negative result means the
            // coupon has already ended.
            long countTime = endTime - (System.currentTimeMillis() + serverTime);
            if (countTime < 0L) {
                clock.setVisibility(View.INVISIBLE);
                tip.setVisibility(View.VISIBLE);
            } else {
                // A listener is attached only while time remains; timeEnd swaps the clock for the
                // finished tip and calls notifyDataSetChanged so that every visible row is bound
                // again.
                clock.setClockListener(new CustomDigitalClock.ClockListener() {
                    @Override
                    public void remainFiveMinutes() {
                    }

                    @Override
                    public void timeEnd() {
                        tip.setText(context.getResources().getString(R.string.coupon_finish));
                        clock.setVisibility(View.INVISIBLE);
                        tip.setVisibility(View.VISIBLE);
                        CouponListAdapter.this.notifyDataSetChanged();
                    }
                });
            }


        } else {
            // With no end time the row is still returned, and a toast is shown each time such a
            // row is bound.
            ToastHelper.showToast(context, context.getResources().getString(R.string.coupon_leak), Toast.LENGTH_SHORT);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null coupons list gives zero children; otherwise groupPosition must index an existing
        // entry.
        return coupons == null ? 0 : coupons.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null groups list reports zero groups.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CouponGroupViewHolder holder;
        // A recycled header reuses the holder stored as its tag; a new one inflates
        // coupon_head_item and caches its three views.
        if (convertView != null) {
            holder = (CouponGroupViewHolder) convertView.getTag();
        } else {
            holder = new CouponGroupViewHolder(this);
            convertView = View.inflate(context, R.layout.coupon_head_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.detail_quan_head_title);
            holder.divider = (TextView) convertView.findViewById(R.id.detail_quan_head_divider);
            holder.moreView = (TextView) convertView.findViewById(R.id.detail_quan_head_more);
            convertView.setTag(holder);
        }

        Map<String, Integer> tempObj = groups.get(groupPosition);
        // Unboxed to int, so a missing "type" key throws; only types 0 and 1 set the title and
        // icon.
        int type = tempObj.get("type");

        switch (type) {
            case 0:
                setCountLabel(holder.titleView, R.drawable.icon_specialoffer_low, context.getString(R.string.hot_seal), tempObj.get("size"));
                break;
            case 1:
                setCountLabel(holder.titleView, R.drawable.icon_specialoffer_lowstop, context.getString(R.string.over_seal), tempObj.get("size"));
                break;
        }
        // The first group header has no divider or more link; every later header shows both.
        holder.divider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        holder.moreView.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
