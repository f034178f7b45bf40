/*
 * Backs a list view with a caller-supplied list of WhiteDoOrderBean and binds four text fields per
 * row from one row layout. The list is kept by reference, so the caller's later changes appear
 * after notifyDataSetChanged. Rows are recycled through convertView, but each bind looks up its
 * views again.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.orders.bean.WhiteDoOrderBean;
import com.valvitec.datetime.DateUtils2;

import java.util.List;

/**
 * 全店白拿订单列表：商家、下单时间、实付金额和状态
 */
public class WhiteDoOrderAdapter extends BaseAdapter {
    private final Context context;
    private final List<WhiteDoOrderBean> orders;

    public WhiteDoOrderAdapter(Context context, List<WhiteDoOrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never asks getView for a row in that
        // case.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when there is no recycled row; attaching to parent is left to the list
        // view.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_white_do_order, parent, false);
        WhiteDoOrderBean order = orders.get(position);
        ((TextView) convertView.findViewById(R.id.white_do_shopname)).setText(order.shopname);
        ((TextView) convertView.findViewById(R.id.white_do_time)).setText(DateUtils2.formatTimestampByStyle(order.ordertime, 3));
        ((TextView) convertView.findViewById(R.id.white_do_money)).setText("￥" + MoneyUtils.formatMoney(order.true_money));
        ((TextView) convertView.findViewById(R.id.white_do_status)).setText(order.status_notes);
        return convertView;
    }
}
