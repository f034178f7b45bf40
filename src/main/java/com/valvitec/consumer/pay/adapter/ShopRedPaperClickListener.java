/*
 * On tap, opens the red paper picker in mode 1 with the adapter's current shop paper list, the
 * shop id, the pay type and the goods total captured when the row was bound.
 */
package com.valvitec.consumer.pay.adapter;

import android.view.View;

import com.valvitec.consumer.pay.OrderPayHelper;
import com.valvitec.consumer.pay.bean.BuyShopInfo;

class ShopRedPaperClickListener implements View.OnClickListener {

    final BuyShopInfo shopInfo;
    final double redAmount;
    final OrderListAdapter owner;

    ShopRedPaperClickListener(OrderListAdapter owner, BuyShopInfo shopInfo, double redAmount) {
        this.owner = owner;
        this.shopInfo = shopInfo;
        this.redAmount = redAmount;
    }

    @Override
    public void onClick(View v) {
        OrderPayHelper.startCashRedActivity(owner.activity, 1, owner.shopRedPapers, shopInfo.getShopid(), redAmount, owner.payType);
    }
}
