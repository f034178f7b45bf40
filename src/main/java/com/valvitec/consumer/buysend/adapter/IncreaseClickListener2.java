/*
 * Handles a tap on a row's plus button. It reads the shown count and raises it by one while it is
 * below the product's stock; otherwise it shows the max_quantity_buy toast. It then sets the
 * button backgrounds and calls the adapter's refresh callback.
 */
package com.valvitec.consumer.buysend.adapter;

import android.view.View;

import com.valvitec.consumer.R;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.pay.bean.LiveExchangeProductinfo;

class IncreaseClickListener2 implements android.view.View.OnClickListener {
    final ExchangeProductAdapter adapter;
    final ExchangeViewHolder holder;
    final LiveExchangeProductinfo product;

    IncreaseClickListener2(ExchangeProductAdapter adapter, ExchangeViewHolder holder, LiveExchangeProductinfo product) {
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        String quantityStr = holder.quantityView.getText().toString();
        adapter.quantity = Integer.parseInt(quantityStr);
        // stock_num must parse as an int. With a shown "2" and stock "3" the count becomes 3, and
        // the next tap shows the toast because 3 is not below 3.
        if (adapter.quantity < Integer.parseInt(product.getStock_num())) {
            adapter.quantity++;
            product.setNum(adapter.quantity);
            holder.quantityView.setText("" + adapter.quantity);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(adapter.context, adapter.context.getString(R.string.max_quantity_buy),
                    android.widget.Toast.LENGTH_SHORT);
        }
        holder.minusButton.setBackgroundResource(R.drawable.btn_minus_selector);
        // This check runs after the increment, so the plus button turns unable as soon as the
        // count reaches the stock.
        if (adapter.quantity < Integer.parseInt(product.getStock_num())) {
            holder.plusButton.setBackgroundResource(R.drawable.btn_plus_selector);
        } else {
            holder.plusButton.setBackgroundResource(R.drawable.plus_unable);
        }
        adapter.refreshCallback.onRefresh();
    }
}
