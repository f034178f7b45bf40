/*
 * Holds one row's child views, looked up once in ShopDirectSellingAdapter.getView and kept in the
 * row's tag so recycled rows skip findViewById.
 */
package com.valvitec.consumer.specialoffer.shopdirectselling;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 利用ViewHolder来管理View节点
 */
class ShopDirectSellingViewHolder {
	RelativeLayout detailLayout;
	ImageView couponImage;
	TextView quanText;


    //优惠图标和标题
	TextView titleText;
	//店家名称
	TextView shopNameText;

    /**
     * Shows the struck-through original price and is hidden for discount-type coupons.
     */
    TextView originalPriceText;
    TextView priceText;
    TextView distanceText;

	//在线支付，标签
	TextView payTag;
	TextView salesText;

}
