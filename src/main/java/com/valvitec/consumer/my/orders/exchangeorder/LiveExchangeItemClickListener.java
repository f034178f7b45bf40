/*
 * Opens the detail screen of a tapped live-exchange order, passing only the host activity and the
 * order's id to the order navigator.
 */
package com.valvitec.consumer.my.orders.exchangeorder;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.my.orders.OrderNavigator;
import com.valvitec.consumer.my.orders.bean.LiveExchangeOrderBean;

class LiveExchangeItemClickListener implements AdapterView.OnItemClickListener {
    final LiveExchangeOrderFragment fragment;

    LiveExchangeItemClickListener(LiveExchangeOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the fragment's own orderList, the list its adapter was built on, so the
        // two must stay in step.
        LiveExchangeOrderBean bean = fragment.orderList.get(position);
        // 跳到订单详情页
        OrderNavigator.getInstance().openLiveExchangeDetail(fragment.getActivity(), bean.getOrder_id());
    }
}
