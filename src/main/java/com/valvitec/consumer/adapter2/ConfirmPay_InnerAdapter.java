/*
 * Binds the product rows shown inside one shop row of the confirm-payment list. Each row shows the
 * product's image, name, original price with strike-through, wzprice and quantity, plus minus and
 * add buttons. A quantity change is written back as a string into the BuyProductinfo held in the
 * shared list, and then the outer adapter is notified. On that rebind the outer adapter builds a
 * fresh instance of this adapter and recomputes the shop totals from the new quantities.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.pay.bean.BuyProductinfo;

import java.util.List;

public class ConfirmPay_InnerAdapter extends BaseAdapter {

    private List<BuyProductinfo> list;
    private Context context;
    private ConfirmPay_OuterAdapter parentAdapter;

    public ConfirmPay_InnerAdapter(List<BuyProductinfo> list, Context context, ConfirmPay_OuterAdapter parentAdapter) {
        this.list = list;
        this.context = context;
        this.parentAdapter = parentAdapter;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not reached for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shoplist_inner_item, null);
            holder.iv_shopcart_proimg = (ImageView) convertView.findViewById(R.id.iv_shopcart_proimg);
            holder.tvProdectName = (TextView) convertView.findViewById(R.id.tv_prodect_name);
            holder.tv_shopcart_proprice = (TextView) convertView.findViewById(R.id.tv_shopcart_proprice);
            holder.tv_shopcart_wzprice = (TextView) convertView.findViewById(R.id.tv_shopcart_wzprice);
            holder.tv_shopcart_pronum = (TextView) convertView.findViewById(R.id.tv_shopcart_pronum);
            holder.tv_pronum_minus = (TextView) convertView.findViewById(R.id.tv_pronum_minus);
            holder.tv_pronum_add = (TextView) convertView.findViewById(R.id.tv_pronum_add);
            // Caching the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position is copied into a final local so the click listener created below can reach the
        // same list slot.
        final int index = position;
        final BuyProductinfo info = list.get(position);
        MyApplication.getImageLoader(context).displayImage(info.getPhoto(), holder.iv_shopcart_proimg,
                MyApplication.getInstance().getOptionsBySquare());
        // An empty or "null" price clears the text, so a recycled row does not keep the price
        // shown by the row it last displayed.
        if (info != null && !TextUtils.isEmpty(info.getPrice()) && !"null".equals(info.getPrice())) {
            // Example: price "12.5" is shown as "￥12.50"; a non-numeric string makes
            // Double.valueOf throw NumberFormatException.
            holder.tv_shopcart_proprice.setText("￥" + String.format("%.2f", Double.valueOf(info.getPrice())));
        } else {
            holder.tv_shopcart_proprice.setText("");
        }
        if (info != null && !TextUtils.isEmpty(info.getWzprice()) && !"null".equals(info.getWzprice())) {
            holder.tv_shopcart_wzprice.setText("￥" + String.format("%.2f", Double.valueOf(info.getWzprice())));
        } else {
            holder.tv_shopcart_wzprice.setText("");
        }
        // Strike-through is added to the existing paint flags of the original price text, and it
        // runs on every bind.
        holder.tv_shopcart_proprice.setPaintFlags(holder.tv_shopcart_proprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_shopcart_pronum.setText(info.getNum());
        holder.tvProdectName.setText(info.getName());
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The quantity is parsed at click time, so it reflects earlier clicks already
                // stored in the bean; a non-numeric num throws here.
                int num = Integer.parseInt(info.getNum());
                switch (v.getId()) {
                    case R.id.tv_pronum_minus:
                        // Minus stops at 1: with num 1 only a toast appears, and with num 3 the
                        // stored value becomes "2".
                        if (num <= 1) {
                            Toast.makeText(context, "商品数量不能再减少!", Toast.LENGTH_SHORT).show();
                        } else {
                            BuyProductinfo pmb = list.get(index);
                            pmb.setNum(Integer.parseInt(pmb.getNum()) - 1 + "");
                            // The outer adapter is notified rather than this one because the shop
                            // totals are computed there, and its rebind installs a new inner
                            // adapter over the same list.
                            parentAdapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.tv_pronum_add:
                        // Add stops at 999, so the buttons keep quantity within 1..999 when it
                        // starts inside that range.
                        if (num >= 999) {
                            Toast.makeText(context, "商品数量已达到上限!", Toast.LENGTH_SHORT).show();
                        } else {
                            BuyProductinfo pmb = list.get(index);
                            pmb.setNum(Integer.parseInt(pmb.getNum()) + 1 + "");
                            parentAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        };
        // Both buttons share one listener, which branches on the clicked view's id.
        holder.tv_pronum_add.setOnClickListener(clickListener);
        holder.tv_pronum_minus.setOnClickListener(clickListener);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_pronum_minus;
        TextView tvProdectName;
        TextView tv_shopcart_proprice;
        TextView tv_shopcart_wzprice;
        TextView tv_shopcart_pronum;
        TextView tv_pronum_add;
        ImageView iv_shopcart_proimg;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller must refresh
     * the view.
     */
    public void setData(List list) {
        this.list = list;
    }

}
