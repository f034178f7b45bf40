package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 封装子View的视图缓冲类 优化绑定数据显示效率的工具类
 */
class ShopItemViewHolder {
    // 优惠券个数
    TextView couponCount;
    // 后面图片
    ImageView image;
    // 到店付款
    TextView payType;
    /**
     * Container whose visibility follows the adapter's display type. It is hidden when that type
     * is 2.
     */
    RelativeLayout layout;
    // 优惠券名称
    TextView title;
    // 店铺名
    TextView shopName;
    // 距离
    TextView distance;
    // 原价
    TextView price;
    // 售价
    TextView bargainPrice;

    // 已售份数
    TextView salesCount;
}
