/*
 * On tap, opens the red paper picker in mode 0 with the adapter's wz paper list, shop id, goods
 * total and pay type. This happens only when the shop's wz_redpaper flag equals "1"; otherwise a
 * long toast is shown.
 */
package com.valvitec.consumer.pay.adapter;

import android.widget.Toast;
import android.view.View;

import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.pay.OrderPayHelper;
import com.valvitec.consumer.pay.bean.BuyShopInfo;

class WzRedPaperClickListener implements View.OnClickListener {

    final BuyShopInfo shopInfo;
    /**
     * The shop's goods total at bind time. A later rebind creates a new listener that holds the
     * new total.
     */
    final double redAmount;
    final OrderListAdapter owner;

    WzRedPaperClickListener(OrderListAdapter owner, BuyShopInfo shopInfo, double redAmount) {
        this.owner = owner;
        this.shopInfo = shopInfo;
        this.redAmount = redAmount;
    }

    @Override
    public void onClick(View v) {
        if (shopInfo.getWz_redpaper().equals("1")) {
            OrderPayHelper.startCashRedActivity(owner.activity, 0, owner.wzRedPapers, shopInfo.getShopid(), redAmount, owner.payType);
        }else{
            ToastHelper.showToast(owner.activity, "该商户暂不支持微指红包", Toast.LENGTH_LONG);
        }
    }
}
