/*
 * Renders wallet coupons as rows showing amount, title, dates and conditions; amounts arrive as
 * cent strings. couponType, fixed in the constructor, picks the layout: 0 for normal coupons and 1
 * for shop coupons, where each item's own type 2, 3 or 4 refines it. Rows are drawn at half
 * opacity in two cases: a normal coupon checked for a different shop, or an unchecked shop coupon
 * whose minimum spend is above totalPrice. The list arrives later through setWallets, and rows are
 * recycled through CouponViewHolder.
 */
package com.valvitec.consumer.pay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.datetime.DateUtils2;
import com.valvitec.consumer.R;
import com.valvitec.consumer.pay.bean.WzWalletInfo;

import java.text.DecimalFormat;
import java.util.List;

public class WalletCouponAdapter extends BaseAdapter {

    private Context context;
    private List<WzWalletInfo> wallets;
    /**
     * 0 or 1 selects the rendering branch in getView, and any other value binds no coupon data.
     */
    private int couponType;
    /**
     * The order total in yuan, compared with each shop coupon's minimum spend after that value is
     * divided by 100.
     */
    private double totalPrice;
    /**
     * The shop id that a normal coupon's checkshopid is matched against.
     */
    private String checkedShopId;

    /**
     * Turns a cent amount into yuan text without trailing zeros. Examples: "1200" gives "12",
     * "1250" goes through #0.# to "12.5", and "1234" gives "12.34". Null or empty input gives "",
     * and a non-numeric string makes parseDouble throw.
     */
    public String formatMoney(String m) {
        if (TextUtils.isEmpty(m)) {
            return "";
        }
        double d = Double.parseDouble(m) / 100;
        // The value is rounded back to whole cents so floating error cannot pick the branch; 0.29
        // times 100 is slightly below 29, but rounds to 29.
        long num = Math.round(d * 100);
        if (num % 100 == 0) {
            // Casting to int truncates, which is exact here because the amount is a whole number
            // of yuan.
            return (int) d + "";
        } else if (num % 10 == 0) {
            return new DecimalFormat("#0.#").format(d) + "";
        } else {
            return new DecimalFormat("#0.##").format(d) + "";
        }
    }

    /**
     * Replaces the list and redraws it; until this is called, getCount reports 0.
     */
    public void setWallets(List<WzWalletInfo> wallets) {
        this.wallets = wallets;
        notifyDataSetChanged();
    }

    public WalletCouponAdapter(Context context, int couponType, String checkedShopId, double totalPrice) {
        this.context = context;
        this.couponType = couponType;
        this.checkedShopId = checkedShopId;
        this.totalPrice = totalPrice;
    }

    @Override
    public int getCount() {
        return wallets == null ? 0 : wallets.size();
    }

    @Override
    public Object getItem(int position) {
        return wallets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View.setAlpha needs API level 11, and this annotation keeps lint's new-API check from
     * flagging it.
     */
    @SuppressLint("NewApi")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        if (convertView == null) {
            holder = new CouponViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.consumer2_wallet_item_coupon_layout, parent, false);
            holder.amountText = (TextView) convertView.findViewById(R.id.item_wallet_coupon_normal_amount);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_wallet_coupon_normal_title);
            holder.dateText = (TextView) convertView.findViewById(R.id.item_wallet_coupon_normal_get_date);
            holder.validText = (TextView) convertView.findViewById(R.id.item_wallet_coupon_normal_valid_date);
            holder.conditionText = (TextView) convertView.findViewById(R.id.item_wallet_coupon_normal_min_payamount);
            holder.tagText = (TextView) convertView.findViewById(R.id.item_wallet_coupon_normal_tag);
            holder.container = (LinearLayout) convertView.findViewById(R.id.item_wallet_coupon_normal_container);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        WzWalletInfo w = wallets.get(position);
        if (w != null) {

            // For a normal coupon, the red3 background set first is always replaced below. A
            // coupon checked for this shop is red and opaque, one checked for another shop is red
            // at 0.5 alpha, and an unchecked one is red2 and opaque.
            switch (couponType) {
            case 0:
                holder.container.setBackgroundResource(R.drawable.consumer2_coupon_normal_red3);
                holder.tagText.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.VISIBLE);
                holder.conditionText.setVisibility(View.GONE);
                holder.titleText.setText(context.getResources().getString(R.string.consumer2_coupon_normal));
                holder.amountText.setText(formatMoney(w.getMoney()) + "");
                holder.dateText.setText("获得日期：" + DateUtils2.formatTimestampByStyle(w.getGettime(), 4));
                holder.validText.setText("有效日期：" + DateUtils2.formatTimestampByStyle(w.getE_time(), 4));
                if (!TextUtils.isEmpty(w.getCheckshopid())) {
                    if (w.getCheckshopid().equals(checkedShopId)) {
                        holder.container.setBackgroundResource(R.drawable.consumer2_coupon_normal_red);
                        convertView.setAlpha(1);
                    } else {
                        holder.container.setBackgroundResource(R.drawable.consumer2_coupon_normal_red);
                        convertView.setAlpha((float) 0.5);
                    }
                } else {
                    holder.container.setBackgroundResource(R.drawable.consumer2_coupon_normal_red2);
                    convertView.setAlpha(1);
                }

                break;
            case 1:
                holder.dateText.setVisibility(View.GONE);
                holder.conditionText.setVisibility(View.VISIBLE);
                holder.tagText.setVisibility(View.VISIBLE);
                // The item type must be an integer string or parseInt throws. Types other than 2,
                // 3 and 4 get only the visibility settings above.
                switch (Integer.parseInt(w.getType())) {
                case 2:
                    holder.container.setBackgroundResource(R.drawable.consumer2_coupon_normal_red2);
                    holder.amountText.setText("" + formatMoney(w.getMoney()));
                    if (!TextUtils.isEmpty(w.getMoney_min_consume())) {
                        holder.conditionText.setText("满" + formatMoney(w.getMoney_min_consume()) + "减");
                    } else {
                        holder.conditionText.setVisibility(View.GONE);
                    }
                    holder.titleText.setText("仅在" + w.getShopname() + "购物时使用");
                    holder.validText.setText("有效日期：" + DateUtils2.formatTimestampByStyle(w.getE_time(), 4));
                    // The minimum spend in yuan is 0 when absent, so a coupon without a minimum is
                    // never dimmed. Example: "5000" gives 50.0, and an unchecked row is drawn at
                    // 0.5 alpha when totalPrice is 30 but opaque when it is 50.
                    double m = TextUtils.isEmpty(w.getMoney_min_consume()) ? 0
                            : Double.parseDouble(w.getMoney_min_consume()) / 100;
                    // A checked coupon is always shown red and opaque, whatever the total.
                    if (!TextUtils.isEmpty(w.getCheckshopid())) {
                        holder.container.setBackgroundResource(R.drawable.consumer2_coupon_normal_red);
                        convertView.setAlpha(1);
                    } else {
                        holder.container.setBackgroundResource(R.drawable.consumer2_coupon_normal_red2);
                        if (totalPrice < m) {
                            convertView.setAlpha((float) 0.5);
                        } else {
                            convertView.setAlpha(1);
                        }
                    }
                    break;

                // Follows the same rules as type 2; only the title wording differs.
                case 3:
                    holder.container.setBackgroundResource(R.drawable.consumer2_coupon_normal_red2);
                    holder.amountText.setText(formatMoney(w.getMoney()) + "");
                    if (!TextUtils.isEmpty(w.getMoney_min_consume())) {
                        holder.conditionText.setText("满" + formatMoney(w.getMoney_min_consume()) + "减");
                    } else {
                        holder.conditionText.setVisibility(View.GONE);
                    }
                    holder.titleText.setText("仅在" + w.getShopname() + "店购物时使用");
                    holder.validText.setText("有效日期：" + DateUtils2.formatTimestampByStyle(w.getE_time(), 4));
                    double d = TextUtils.isEmpty(w.getMoney_min_consume()) ? 0
                            : Double.parseDouble(w.getMoney_min_consume()) / 100;
                    if (!TextUtils.isEmpty(w.getCheckshopid())) {
                        holder.container.setBackgroundResource(R.drawable.consumer2_coupon_normal_red);
                        convertView.setAlpha(1);
                    } else {
                        holder.container.setBackgroundResource(R.drawable.consumer2_coupon_normal_red2);
                        if (totalPrice < d) {
                            convertView.setAlpha((float) 0.5);
                        } else {
                            convertView.setAlpha(1);
                        }
                    }
                    break;

                case 4:
                    // Gift coupons show the gift text instead of an amount and are always opaque.
                    holder.container.setBackgroundResource(R.drawable.consumer2_coupon_normal_red5);
                    convertView.setAlpha(1);
                    holder.tagText.setVisibility(View.GONE);
                    holder.amountText.setText(w.getGift_content());
                    // The gift minimum is also read as cents through formatMoney, and the row
                    // stays opaque whatever the total.
                    if (!TextUtils.isEmpty(w.getGift_min_consume())) {
                        holder.conditionText.setText("满" + formatMoney(w.getGift_min_consume()) + "送");
                    } else {
                        holder.conditionText.setVisibility(View.GONE);
                    }
                    holder.titleText.setText("仅在" + w.getShopname() + "店购物时使用");
                    holder.validText.setText("有效日期：" + DateUtils2.formatTimestampByStyle(w.getE_time(), 4));
                    break;
                }
                break;
            }
        }

        return convertView;
    }

}
