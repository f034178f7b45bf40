/*
 * Renders a list of GiftsItemInfo rows. Each row shows a price, an expiry line whose wording and
 * colour follow the item's status, and a check mark read from a position-keyed selection map.
 * setItems replaces the data and triggers a redraw, while setSelected swaps in the caller's
 * selection map. getView reads both on every bind and recycles rows through a GiftViewHolder
 * stored in the view tag.
 */
package com.valvitec.consumer.my.wallet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.wallet.bean.GiftsItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for gift (wrapper) invoices list.
 */
public class GiftsAdapter extends BaseAdapter {

    private Context context;
    private List<GiftsItemInfo> items;
    /**
     * Keyed by list position. getView unboxes the value for every bound row, so the map needs an
     * entry for each position before rows are drawn.
     */
    private Map<Integer, Boolean> selected = new HashMap<Integer, Boolean>();

    public GiftsAdapter(final Context mCtx) {
        this.context = mCtx;
    }

    /**
     * Keeps a reference to the caller's map, so later changes the caller makes appear on the next
     * redraw. This method does not itself trigger a redraw.
     */
    public void setSelected(Map<Integer, Boolean> selected) {
        this.selected = selected;
    }

    public void setItems(List<GiftsItemInfo> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gifts_invoice_list_item, null);
            holder = new GiftViewHolder(this);
            holder.priceView = (TextView) convertView.findViewById(R.id.coupon_price);
            holder.timeView = (TextView) convertView.findViewById(R.id.coupon_time);
            holder.checkView = (ImageView) convertView.findViewById(R.id.gifts_check);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }

        GiftsItemInfo item = items.get(position);
        holder.priceView.setText("\uffe5" + MoneyUtils.fenToYuanFixed(item.getPrice()));

        // Status "0" is shown as valid in dark text. "1" is shown as used, and any other value as
        // expired, both in grey. Each branch sets both colours, so a recycled row never keeps the
        // previous item's colours.
        final String status = item.getStatus();
        if ("0".equals(status)) {
            holder.timeView.setText(item.getEndTime() + " 前有效");
            holder.priceView.setTextColor(Color.parseColor("#272636"));
            holder.timeView.setTextColor(Color.parseColor("#272636"));
        } else if ("1".equals(status)) {
            holder.timeView.setText(item.getEndTime() + " 前有效（已使用）");
            holder.priceView.setTextColor(Color.parseColor("#cccccc"));
            holder.timeView.setTextColor(Color.parseColor("#cccccc"));
        } else {
            holder.timeView.setText(item.getEndTime() + " 前有效（已过期）");
            holder.priceView.setTextColor(Color.parseColor("#cccccc"));
            holder.timeView.setTextColor(Color.parseColor("#cccccc"));
        }

        boolean checked = selected.get(position);
        holder.checkView.setImageResource(checked ? R.drawable.gou_yes : R.drawable.gou_no);
        return convertView;
    }
}
