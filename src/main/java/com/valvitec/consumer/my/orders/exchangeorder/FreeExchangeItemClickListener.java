/*
 * Opens the detail screen for a tapped free-exchange order by taking the row's bean from the
 * list's adapter and handing it, with the owning fragment, to the shared order navigator.
 */
package com.valvitec.consumer.my.orders.exchangeorder;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.my.orders.OrderNavigator;
import com.valvitec.consumer.my.orders.bean.FreeExchangeOrderBean;

class FreeExchangeItemClickListener implements AdapterView.OnItemClickListener {
    final FreeExchangeOrderFragment fragment;

    FreeExchangeItemClickListener(FreeExchangeOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the adapter, not from a list the fragment holds, so the cast holds
        // only while the adapter yields FreeExchangeOrderBean items.
        FreeExchangeOrderBean freeOrderBean = (FreeExchangeOrderBean) parent.getItemAtPosition(position);
        OrderNavigator.getInstance().openFreeExchangeOrder(fragment, freeOrderBean);
    }
}
