/*
 * Builds the swipe menu for a shop row: a single delete item with a solid colour background, a
 * delete icon and a width of 90 dp.
 */
package com.valvitec.consumer.my.messages;

import com.valvitec.consumer.R;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenu;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenuCreator;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenuItem;

class ShopMessageMenuCreator implements SwipeMenuCreator {
    final ShopMessageActivity activity;

    ShopMessageMenuCreator(ShopMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        // The width passes through dp2px with the activity, so it is scaled for that display
        // rather than taken as 90 raw pixels.
        deleteItem.setWidth(SystemUtils.dp2px(90, activity));
        deleteItem.setIcon(R.drawable.message_menu_delete);
        menu.addMenuItem(deleteItem);
    }
}
