/*
 * Opens a followed shop when its row is tapped, and does nothing while the network is unavailable
 * or the row item is null. The row's AttentionShopsBean is wrapped in a NearbyShopBean, and its
 * shop type picks which screen opens.
 */
package com.valvitec.consumer.my.attention;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.my.MyNavigator;
import com.valvitec.consumer.my.messages.bean.AttentionShopsBean;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

class AttentionItemClickListener implements AdapterView.OnItemClickListener {

  final AttentionShopActivity activity;
  
  AttentionItemClickListener(AttentionShopActivity a) {
    activity = a;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    if (NetworkUtils.isNetworkAvailable(activity)) {
      AttentionShopsBean shopsbean = (AttentionShopsBean) parent.getItemAtPosition(position);
      NearbyShopBean bean = new NearbyShopBean(shopsbean);
      if (shopsbean != null) {
        // Shop types "1" and "3" open the shop detail page; any other value, null included, opens
        // the market page.
        if ("1".equals(shopsbean.getShop_type())
            || "3".equals(shopsbean.getShop_type())) {
          MyNavigator.getInstance().openShopDetail(activity, bean);
        } else {
          MyNavigator.getInstance().openMarket(activity, bean);
        }
      }
    }
  }

}
