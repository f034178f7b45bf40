/*
 * Handles a tap on a row's swipe-menu item: it logs an analytics event and asks the activity to
 * unfollow that row's shop.
 */
package com.valvitec.consumer.my.attention;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenu;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenuItemClickListener;

class AttentionMenuItemListener implements SwipeMenuItemClickListener {

  final AttentionShopActivity activity;
  
  AttentionMenuItemListener(AttentionShopActivity a) {
    activity = a;
  }
  
  @Override
  public void onMenuItemClick(int position, SwipeMenu menu, int index) {
    MobclickAgent.onEvent(activity, "my_attentShop_cancelAttent");
    // Saved first because onFinish removes the row at deletePosition once the delete request
    // succeeds.
    activity.deletePosition = position;
    activity.deleteFocus(activity.shops.get(position).getShopid());
  }

}
