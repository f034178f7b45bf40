/*
 * Handles a tap on a shop row's swipe menu: whichever menu index was hit, it records the row
 * position in the activity and passes that row's shop to cancelFocus.
 */
package com.valvitec.consumer.my.messages;

import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenu;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenuItemClickListener;

class ShopMessageMenuItemListener implements SwipeMenuItemClickListener {
    final ShopMessageActivity activity;

    ShopMessageMenuItemListener(ShopMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu,
            int index) {
        // Stored first, so selectedPosition is already current when cancelFocus runs.
        activity.selectedPosition = position;
        activity.cancelFocus(activity.shopList.get(position));

    }
}
