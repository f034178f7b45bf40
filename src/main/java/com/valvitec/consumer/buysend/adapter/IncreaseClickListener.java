package com.valvitec.consumer.buysend.adapter;

import android.view.View;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;

/**
 * Raises one cart row's quantity by one on each tap, as long as the quantity stays below the
 * bean's stock. The new value goes into the bean, the shown text and the adapter's shared quantity
 * field. At the limit it shows an insufficient-inventory toast instead, then restyles both
 * buttons.
 */
class IncreaseClickListener implements View.OnClickListener{
    final ShoppingCartAdapter adapter;
    final CartViewHolder holder;
    final FrEhgProductBean bean;

    IncreaseClickListener(ShoppingCartAdapter adapter, CartViewHolder holder, FrEhgProductBean bean){
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        String quantityNum=holder.quantityView.getText().toString();
        adapter.quantity=Integer.parseInt(quantityNum);
        // Stock is parsed from the bean's string on every tap; a shown 4 with stock 5 becomes 5,
        // the plus button then takes its disabled drawable, and the next tap only shows the toast.
        if (adapter.quantity < Integer.parseInt(bean.getStock_num())) {
            adapter.quantity++;
            bean.setNum(adapter.quantity);
            holder.quantityView.setText("" + adapter.quantity);
            adapter.notifyDataSetChanged();
        } else {
            ToastHelper.showToast(adapter.context, adapter.context.getString(R.string.inventory_insufficient), Toast.LENGTH_SHORT);
        }

        holder.decreaseView.setBackgroundResource(R.drawable.unit_enable);
        if (adapter.quantity < Integer.parseInt(bean.getStock_num())) {
            holder.increaseView.setBackgroundResource(R.drawable.unit_add_enable);
        } else {
            holder.increaseView.setBackgroundResource(R.drawable.unit_add_disable);
        }
    }
}
