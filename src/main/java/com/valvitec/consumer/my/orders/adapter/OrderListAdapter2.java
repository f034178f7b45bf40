/*
 * Binds sale orders to list rows that show a thumbnail, title, shop name, original and bargain
 * prices and a countdown to each order's end time. Rows appear only after setData, which supplies
 * the list together with the server time and a clock offset that drive the countdown. For each
 * row, getView picks the optional sections from displayMode, formats prices by coupon type, and
 * either starts a CustomDigitalClock with a CountdownEndListener or shows the ended text. The
 * holder field is left pointing at the most recently bound row, and CountdownEndListener reads it.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.valvitec.datetime.DateUtils2;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.my.orders.bean.SaleOrderBean;

import java.util.Date;
import java.util.List;

public class OrderListAdapter2 extends BaseAdapter {

    private List<SaleOrderBean> orders;

    Context context;
    /**
     * 0 shows the action buttons and hides the end date, 1 does the reverse, and any other value
     * leaves both as they were.
     */
    private int displayMode;

    /**
     * Server time as text, in the same unit as each order's end time; getView parses it with
     * Long.parseLong, so it must be numeric once rows are bound.
     */
    private String serverTime = "";
    /**
     * Handed to CustomDigitalClock.setEndTime along with the end time.
     */
    private long timeOffset = 0;
    /**
     * Reassigned on every getView call; CountdownEndListener reads its countdownLabel.
     */
    OrderViewHolder holder = null;

    public OrderListAdapter2(Context context, int displayMode) {
        this.context = context;
        this.displayMode = displayMode;
    }

    /**
     * Shows the original price struck through along the whole string. With no price the view is
     * hidden with INVISIBLE, so the row keeps its layout.
     */
    private void bindPrice(SaleOrderBean bean,
                           OrderViewHolder holder) {

        if (!TextUtils.isEmpty(bean.getPrice())) {
            holder.originalPriceView.setVisibility(View.VISIBLE);
            String price = bean.getPrice();
            String originalMoney = context.getResources().getString(R.string.money) + MoneyUtils.formatNumber(price);
            SpannableString ss = new SpannableString(originalMoney);
            StrikethroughSpan sp =
                    new StrikethroughSpan();
            ss.setSpan(sp, 0, originalMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.originalPriceView.setText(ss);
        } else {
            holder.originalPriceView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Styles the bargain price in two parts split at the first '.': the money prefix and whole
     * units in the larger style, then the '.' and decimals in the smaller one, so for text ending
     * in 12.50 the large span stops just before ".50".
     */
    private void bindBargainPrice(String price, TextView bargainPriceView) {
        String bargainMoney = context.getResources().getString(R.string.money) + MoneyUtils.formatMoney(price);

        SpannableString spannableStr = new SpannableString(bargainMoney);
        spannableStr.setSpan(new TextAppearanceSpan(context,
                        R.style.ShopProductDetailFloatPrice), 0, bargainMoney.indexOf('.'), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableStr.setSpan(new TextAppearanceSpan(context,
                        R.style.ShopProductDetailFloatPriceSmall), bargainMoney.indexOf('.'),
                bargainMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bargainPriceView.setText(spannableStr, TextView.BufferType.SPANNABLE);
    }

    /**
     * Orders, offset and server time are replaced together, so every rebound row computes its
     * countdown from the same reference.
     */
    public void setData(List<SaleOrderBean> orders, long timeOffset,
                        String serverTime) {
        this.orders = orders;
        this.timeOffset = timeOffset;
        this.serverTime = serverTime;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn before setData.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New row view: inflate it and cache all its child views in a holder stored as the view
        // tag.
        if (convertView == null) {
            holder = new OrderViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_my_order, parent, false
            );
            holder.thumbView = (ImageView) convertView
                    .findViewById(R.id.iv_my_order_thumb);
            holder.shopNameView = (TextView) convertView
                    .findViewById(R.id.tv_my_order_shop_name);
            holder.endedView = (TextView) convertView
                    .findViewById(R.id.tv_item_my_order_ended);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_my_order_name);
            holder.originalPriceView = (TextView) convertView
                    .findViewById(R.id.tv_my_order_original_price);
            holder.bargainPriceView = (TextView) convertView
                    .findViewById(R.id.tv_my_order_bargain_price);
            holder.actionLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_my_order_actions);
            holder.countdownLabel = (TextView) convertView
                    .findViewById(R.id.tv_item_my_order_countdown_label);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_item_my_favorite_time);
            holder.countdownClock = (CustomDigitalClock) convertView
                    .findViewById(R.id.dc_my_order_countdown);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        SaleOrderBean product = orders.get(position);
        String productName;
        // Visibility is set on each bind because row views are recycled and keep their previous
        // state.
        switch (displayMode) {
            case 0:
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.timeView.setVisibility(View.GONE);
                break;
            case 1:
                holder.actionLayout.setVisibility(View.GONE);
                holder.timeView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // productName holds the image URL here; null or empty becomes an empty string, so the
        // startsWith checks below never run on null.
        productName = product.getImgurl();
        if (TextUtils.isEmpty(productName))
            productName = "";
        // Only http or https URLs go to ImageLoader; otherwise the default drawable replaces any
        // image left from a recycled row.
        if (productName.startsWith("http://") || productName.startsWith("https://"))
            ImageLoader.getInstance().displayImage(productName, holder.thumbView,
                    ImageLoaderConfig.buildSquareOptions(R.drawable.img_item_default2));
        else {
            holder.thumbView.setImageResource(R.drawable.img_item_default2);
        }
        holder.titleView.setText(product.getTitle());

        // Prices are bound only when a coupon type is present. bindPrice sets the struck original
        // price first, and the type branches below may then change its visibility.
        if (!TextUtils.isEmpty(product.getCoupontype())) {
            bindPrice(product, holder);
            // Types 1 and 3 are handled the same way: a non-empty bargain price shows both prices,
            // otherwise the original price is hidden.
            if (product.getCoupontype().equals("1")) {
                if (!TextUtils.isEmpty(product.getBargainprice())) {
                    holder.originalPriceView.setVisibility(View.VISIBLE);
                    bindBargainPrice(product.getBargainprice(),
                            holder.bargainPriceView);
                } else {
                    holder.originalPriceView.setVisibility(View.INVISIBLE);
                }
            }
            // Type 2 never shows the original price. When a rebate is present it must parse as a
            // double, and the bargain view is set to the formatted string followed by the
            // discount-after label.
            if (product.getCoupontype().equals("2")) {
                holder.originalPriceView.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(product.getRebate())) {
                    String couponRebate = String.format("",
                            Double.parseDouble(product.getRebate()));
                    holder.bargainPriceView
                            .setText(couponRebate
                                    + context
                                    .getResources()
                                    .getString(
                                            R.string.my_order_discount_after));
                }
            }
            if (product.getCoupontype().equals("3")) {
                if (!TextUtils.isEmpty(product.getBargainprice())) {
                    holder.originalPriceView.setVisibility(View.VISIBLE);
                    bindBargainPrice(product.getBargainprice(),
                            holder.bargainPriceView);
                } else {
                    holder.originalPriceView.setVisibility(View.INVISIBLE);
                }
            }

        }

        // Trace: an end time of "1500" becomes 1500000 ms for the clock and the date text, while
        // the comparison below uses the raw 1500 against the server time.
        String endTime = orders.get(position).getEndtime();
        // end time is in seconds; append "000" for milliseconds
        long future = Long.parseLong((new StringBuilder(endTime)
                .append("000")).toString());
        // This date text becomes visible only in display mode 1, where timeView is shown.
        String futureday = DateUtils2.formatDate(new Date(future), "");
        holder.timeView.setText(futureday + "");

        long past = Long.parseLong(endTime);
        long now = Long.parseLong(serverTime);
        // Example: end time 1500 and server time 1440 give 60, so the countdown runs; 0 or less
        // counts as already ended.
        long time = past - now;
        // Final copies let the listener hold this row's clock and ended view.
        final CustomDigitalClock countdownClockF = holder.countdownClock;
        final TextView endedViewF = holder.endedView;
        // 判断倒计时是否已结束
        if (time > 0) {
            holder.countdownClock.setVisibility(View.VISIBLE);
            holder.endedView.setVisibility(View.GONE);
            holder.countdownLabel.setVisibility(View.VISIBLE);
            // The clock gets the end time in milliseconds and the stored offset.
            holder.countdownClock.setEndTime(future, timeOffset);

            // Each bind attaches a fresh listener tied to this row's clock and ended view.
            holder.countdownClock.setClockListener(new CountdownEndListener(this, countdownClockF, endedViewF));
        } else {
            // Ended orders hide the clock and its label and show the ended text, and no listener
            // is attached in this branch.
            holder.countdownClock.setVisibility(View.INVISIBLE);
            holder.endedView.setVisibility(View.VISIBLE);
            holder.countdownLabel.setVisibility(View.GONE);
        }
        // An empty shop name clears the text, so a recycled row does not keep the previous shop.
        if (!TextUtils.isEmpty(product.getBusshopname())) {
            holder.shopNameView.setText(product.getBusshopname());
        } else {
            holder.shopNameView.setText("");
        }
        return convertView;
    }
}
