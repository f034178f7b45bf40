/*
 * Opens AllShopsWhiteDoDetailActivity for the tapped row and carries the order bean along as an
 * extra.
 */
package com.valvitec.consumer.my.orders.allshopswhitedo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.my.orders.bean.WhiteDoOrderBean;

/**
 * 点一个订单打开详情，订单以"orderbean"传过去
 */
class AllShopsWhiteDoItemClickListener implements AdapterView.OnItemClickListener {
    final AllShopsWhiteDoActivity activity;

    AllShopsWhiteDoItemClickListener(AllShopsWhiteDoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AllShopsWhiteDoDetailActivity.class);
        // The item comes from the adapter behind the view, so that adapter must return
        // WhiteDoOrderBean items; the bean must be Serializable or Parcelable for this putExtra
        // overload to compile.
        intent.putExtra("orderbean", (WhiteDoOrderBean) parent.getItemAtPosition(position));
        activity.startActivity(intent);
    }
}
