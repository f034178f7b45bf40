/*
 * Builds each row's swipe menu with one item: a solid background color, the tick icon, and a width
 * of 90dp converted to pixels for the activity's screen density.
 */
package com.valvitec.consumer.my.attention;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenu;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenuCreator;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenuItem;

class AttentionSwipeMenuCreator implements SwipeMenuCreator {

  final AttentionShopActivity activity;

  AttentionSwipeMenuCreator(AttentionShopActivity a) {
    activity =  a;
  }
  
  @Override
  public void create(SwipeMenu menu) {
  
    // The item is created with the application context, while the width conversion uses the
    // activity.
    SwipeMenuItem item = new SwipeMenuItem(activity.getApplicationContext());
    item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
    item.setWidth(SystemUtils.dp2px(90, activity));
    item.setIcon(R.drawable.tick_atten_cicon);
    menu.addMenuItem(item);
  }
}
