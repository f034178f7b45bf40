/*
 * Lists bills as rows showing the type name, the creation time and an amount in yuan, signed and
 * coloured by direction. Views are reused through a BillViewHolder stored as each row's tag.
 * Amounts are converted from fen by MoneyUtils.
 */
package com.valvitec.consumer.wallet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.wallet.bean.BillListInfoBean;

import java.util.List;

/**
 * 账单
 *
 */
public class BillListAdapter extends BaseAdapter {

    private List<BillListInfoBean> bills;

    private Context context;

    public BillListAdapter(List<BillListInfoBean> infos, Context context) {
        this.bills = infos;
        this.context = context;
    }

    @Override
    public int getCount() {
        // bills must not be null.
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BillViewHolder holder;

        if (convertView == null) {
            holder = new BillViewHolder(this);

            convertView = View.inflate(context, R.layout.wallet_listitem_bill,
                    null);
            // typeView binds to the view with id bill_time and dateView to bill_status. They show
            // wztypename and created_at respectively, whatever the ids say.
            holder.typeView = (TextView) convertView
                    .findViewById(R.id.bill_time);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.bill_status);
            holder.moneyView = (TextView) convertView
                    .findViewById(R.id.bill_money);

            convertView.setTag(holder);
        } else {
            holder = (BillViewHolder) convertView.getTag();
        }

        // Every shown field, including the colour, is set on each call, so a recycled view never
        // keeps an earlier row's text or colour.
        BillListInfoBean bean = bills.get(position);

        holder.typeView.setText(bean.wztypename);
        holder.dateView.setText(bean.created_at);

        // inouttype 1 is income, shown with a plus in green. 2 is outgo, shown with a minus in
        // black. billmoney is converted from fen to yuan. Any other type shows the amount unsigned
        // in black.
        switch (bean.inouttype) {
        case 1:
            // +green
            holder.moneyView.setText("+" + MoneyUtils.fenToYuanFixed(bean.billmoney));
            holder.moneyView.setTextColor(Color.parseColor("#03be06"));
            break;
        case 2:
            // -black
            holder.moneyView.setText("-" + MoneyUtils.fenToYuanFixed(bean.billmoney));
            holder.moneyView.setTextColor(Color.parseColor("#000000"));
            break;

        default:
            holder.moneyView.setText(MoneyUtils.fenToYuanFixed(bean.billmoney));
            holder.moneyView.setTextColor(Color.parseColor("#000000"));
            break;
        }

        return convertView;
    }

}
