/*
 * Caches one list row's child views. ThreeHourAdapter.getView looks them up only when it inflates
 * a new row, and gets them back from the row's tag when a row is recycled.
 */
package com.valvitec.consumer.specialoffer.threehourspecial;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.berserk.view.CustomDigitalClock;

class ShopViewHolder {
    final ThreeHourAdapter adapter;
    LinearLayout distanceBar;// 距离，份数容器
    ImageView couponImage;// 券海报
    TextView endedText;// “已结束”
    TextView shopNameText;// 门店名称
    CustomDigitalClock countdownClock;// 倒计时
    TextView distanceText;// 距离
    TextView titleText;// 套餐名
    TextView quantityText;// 特价条数
    /**
     * Original price, which bindPrice draws struck through.
     */
    TextView originalPriceText;
    TextView discountText;// 特价
    TextView salesText;// 销量
    TextView payTag;// 是否在线支付

    ShopViewHolder(ThreeHourAdapter threeHourAdapter) {
        adapter = threeHourAdapter;
    }
}
