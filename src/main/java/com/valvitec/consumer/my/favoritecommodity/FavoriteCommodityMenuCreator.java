/*
 * Builds the single red swipe item, titled "取消关注", that every row of the liked-products list shows
 * when swiped. CancelFavoriteItemListener handles taps on it.
 */
package com.valvitec.consumer.my.favoritecommodity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenu;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenuCreator;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenuItem;

class FavoriteCommodityMenuCreator implements SwipeMenuCreator {
    final FavoriteCommodity activity;

    FavoriteCommodityMenuCreator(FavoriteCommodity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // The item is built with the application context, while the activity is used only for the
        // dp-to-px conversion.
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // set item width
        deleteItem.setWidth(SystemUtils.dp2px(90, activity));
        deleteItem.setTitle("取消关注");
        // set item title fontsize
        deleteItem.setTitleSize(15);
        // set item title font color
        deleteItem.setTitleColor(Color.rgb(0xFF, 0xFF, 0xFF));

        menu.addMenuItem(deleteItem);
    }
}
