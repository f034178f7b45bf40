/*
 * Holds the views of one coupon row, so WalletCouponAdapter can reuse an inflated row through its
 * tag instead of looking the children up again on every bind.
 */
package com.valvitec.consumer.pay.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class CouponViewHolder {
    // 整个元素的容器
    public LinearLayout container;
    // 金额
    public TextView amountText;
    // 标题 描述
    public TextView titleText;
    // 获得日期
    public TextView dateText;
    // 有效时间
    public TextView validText;
    // 满多少元减 条件
    public TextView conditionText;
    // 优惠券标志文字
    public TextView tagText;

    final WalletCouponAdapter owner;

    CouponViewHolder(WalletCouponAdapter owner) {
        this.owner = owner;
    }
}
