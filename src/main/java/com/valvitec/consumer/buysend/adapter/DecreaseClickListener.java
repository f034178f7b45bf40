/*
 * Lowers one cart row's quantity by one on each tap, stopping at 0. The new value goes into the
 * bean, the shown text and the adapter's shared quantity field. The plus and minus buttons are
 * then restyled.
 */
package com.valvitec.consumer.buysend.adapter;

import android.view.View;

import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;

class DecreaseClickListener implements View.OnClickListener{
    final ShoppingCartAdapter adapter;
    final CartViewHolder holder;
    final FrEhgProductBean bean;

    DecreaseClickListener(ShoppingCartAdapter adapter, CartViewHolder holder, FrEhgProductBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The current count is read from the shown text, not from the bean; "1" becomes 0, and the
        // minus button then switches to its disabled drawable.
        String quantityNum=holder.quantityView.getText().toString();
        adapter.quantity=Integer.parseInt(quantityNum);
        if(adapter.quantity>0){
            adapter.quantity--;
            bean.setNum(adapter.quantity);
            holder.quantityView.setText(adapter.quantity+"");
            adapter.notifyDataSetChanged();
        }
        holder.increaseView.setBackgroundResource(R.drawable.unit_add_enable);
        if(adapter.quantity >0){
            holder.decreaseView.setBackgroundResource(R.drawable.unit_enable);
        }else{
            holder.decreaseView.setBackgroundResource(R.drawable.unit_disable);
        }
    }
}
