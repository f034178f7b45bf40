/*
 * Renders red-packet rows from GiftsItemInfo beans, recycling each row's views through a
 * RedPacketViewHolder kept in the view tag. setItems replaces the list and triggers a redraw.
 * getView then fills in the source line, status styling, expiry date, days-left, used and
 * transferred badges and the remaining amount, and sizes the amount text by its length. Because
 * rows are reused, every branch sets colour, background and visibility explicitly.
 */
package com.valvitec.consumer.my.wallet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.datetime.DateUtils2;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.wallet.bean.GiftsItemInfo;

import java.util.List;

/**
 * Adapter for red-packet transaction rows.
 */
public class RedPacketAdapter extends BaseAdapter {
    private Context context;
    private List<GiftsItemInfo> items;
    /**
     * One pattern serves both the source line and the expiry line, each passed to
     * DateUtils2.formatUnixTime.
     */
    private String dateFormat = "yyyy-MM-dd日";

    public RedPacketAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<GiftsItemInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RedPacketViewHolder holder;
        // A new row inflates red_packet_list_item and caches its eight views in the holder; a
        // recycled row reads the holder back from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.red_packet_list_item, null);
            holder = new RedPacketViewHolder(this);
            holder.priceView = (TextView) view.findViewById(R.id.coupon_price);
            holder.sourceView = (TextView) view.findViewById(R.id.source);
            holder.expireView = (TextView) view.findViewById(R.id.expire);
            holder.daysLeftView = (TextView) view.findViewById(R.id.days_left);
            holder.usedView = (TextView) view.findViewById(R.id.used_tag);
            holder.transferView = (TextView) view.findViewById(R.id.transfer_tag);
            holder.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
            holder.tagView = (TextView) view.findViewById(R.id.can_buy_item);
            view.setTag(holder);
        } else {
            holder = (RedPacketViewHolder) view.getTag();
        }

        GiftsItemInfo info = items.get(i);
        // Source type "2" shows a fixed friend-gift label. Any other value shows the creation
        // date, then "于", then the shop name.
        if ("2".equals(info.getSource_type())) {
            holder.sourceView.setText("好友赠送");
        } else {
            holder.sourceView.setText(
                    DateUtils2.formatUnixTime(info.getCreated_at(), dateFormat) + "于" + info.getShopName()
            );
        }

        String status = info.getStatus();
        // Status "0" gets the active style: red text, red backgrounds and no status icon. Any
        // other status turns every label grey and shows an icon: the used icon for "1" and the
        // expired icon otherwise. Both branches set the same properties, so a recycled row never
        // keeps the previous item's look.
        if ("0".equals(status)) {
            holder.priceView.setTextColor(Color.parseColor("#fa3e3e"));
            holder.daysLeftView.setTextColor(Color.parseColor("#fa3e3e"));
            holder.usedView.setTextColor(Color.parseColor("#fa3e3e"));
            holder.transferView.setTextColor(Color.parseColor("#fa3e3e"));
            holder.tagView.setTextColor(Color.parseColor("#fa3e3e"));
            holder.daysLeftView.setBackgroundResource(R.drawable.red_pkg_text_bg);
            holder.usedView.setBackgroundResource(R.drawable.red_pkg_text_bg);
            holder.transferView.setBackgroundResource(R.drawable.red_pkg_text_bg);
            holder.statusIcon.setVisibility(View.GONE);
        } else {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.priceView.setTextColor(Color.parseColor("#999999"));
            holder.daysLeftView.setTextColor(Color.parseColor("#999999"));
            holder.usedView.setTextColor(Color.parseColor("#999999"));
            holder.transferView.setTextColor(Color.parseColor("#999999"));
            holder.tagView.setTextColor(Color.parseColor("#999999"));
            holder.daysLeftView.setBackgroundResource(R.drawable.red_pkg_text_bg_g);
            holder.usedView.setBackgroundResource(R.drawable.red_pkg_text_bg_g);
            holder.transferView.setBackgroundResource(R.drawable.red_pkg_text_bg_g);
            if ("1".equals(status)) {
                holder.statusIcon.setImageResource(R.drawable.my_wallet_used);
            } else {
                holder.statusIcon.setImageResource(R.drawable.my_wallet_expire);
            }
        }

        holder.expireView.setText(DateUtils2.formatUnixTime(info.getE_time(), dateFormat) + "过期");

        // Parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException. The
        // countdown badge appears only for 1 to 15 days: 15 shows "15天后过期", while 0, a negative
        // value or 16 hide it.
        int daysLeft = Integer.parseInt(info.getOuttime_days());
        if (daysLeft <= 15 && daysLeft > 0) {
            holder.daysLeftView.setVisibility(View.VISIBLE);
            holder.daysLeftView.setText(daysLeft + "天后过期");
        } else {
            holder.daysLeftView.setVisibility(View.GONE);
        }

        // The formatted string is parsed back to a double only to test for a positive value. The
        // badge shows the formatted string itself, and zero hides the badge.
        String usedAmount = MoneyUtils.centsToYuan(info.getUsed_money());
        if (Double.parseDouble(usedAmount) > 0) {
            holder.usedView.setVisibility(View.VISIBLE);
            holder.usedView.setText("已使用" + usedAmount);
        } else {
            holder.usedView.setVisibility(View.GONE);
        }

        String transferAmount = MoneyUtils.centsToYuan(info.getChange_money());
        if (Double.parseDouble(transferAmount) > 0) {
            holder.transferView.setVisibility(View.VISIBLE);
            holder.transferView.setText("转赠好友" + transferAmount);
        } else {
            holder.transferView.setVisibility(View.GONE);
        }

        // A formatted value of exactly "0" is displayed as "0.00"; every other value is shown as
        // returned.
        String validAmount = MoneyUtils.centsToYuan(info.getVaild_money());
        if ("0".equals(validAmount)) {
            holder.priceView.setText("0.00");
        } else {
            holder.priceView.setText(validAmount);
        }

        // Long amounts shrink from 30sp to 20sp. With a decimal point the limit is five
        // characters, so "12.50" stays at 30sp and "123.45" drops to 20sp. Without one the limit
        // is four, so "1000" stays and "10000" drops. The check reads validAmount, so a "0"
        // displayed as "0.00" keeps 30sp.
        if (validAmount.contains(".")) {
            if (validAmount.length() > 5) {
                holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else {
                holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            }
        } else if (validAmount.length() > 4) {
            holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        }

        return view;
    }
}
