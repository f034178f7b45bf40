/*
 * Handles a tap on a row's minus button. It reads the count shown in the row and lowers it by one
 * unless it is already zero, then writes the new count to the product and to the view. It then
 * resets both button backgrounds and calls the adapter's refresh callback.
 */
package com.valvitec.consumer.buysend.adapter;

import android.view.View;

import com.valvitec.consumer.R;
import com.valvitec.consumer.pay.bean.LiveExchangeProductinfo;

class DecreaseClickListener2 implements android.view.View.OnClickListener {
    final ExchangeProductAdapter adapter;
    final ExchangeViewHolder holder;
    final LiveExchangeProductinfo product;

    DecreaseClickListener2(ExchangeProductAdapter adapter, ExchangeViewHolder holder, LiveExchangeProductinfo product) {
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        String quantityStr = holder.quantityView.getText().toString();
        // The count comes from the row's text, not the product, and the text must parse as an int.
        // It lands in the adapter's quantity field, which every row shares.
        adapter.quantity = Integer.parseInt(quantityStr);
        if (adapter.quantity > 0) {
            adapter.quantity--;
            product.setNum(adapter.quantity);
            holder.quantityView.setText("" + adapter.quantity);
            adapter.notifyDataSetChanged();
        }
        holder.plusButton.setBackgroundResource(R.drawable.btn_plus_selector);
        // A shown "1" becomes 0 here, so the minus button switches to its unable background; a
        // shown "0" stays 0.
        if (adapter.quantity > 0) {
            holder.minusButton.setBackgroundResource(R.drawable.btn_minus_selector);
        } else {
            holder.minusButton.setBackgroundResource(R.drawable.btn_minus_unable);
        }
        adapter.refreshCallback.onRefresh();
    }
}
