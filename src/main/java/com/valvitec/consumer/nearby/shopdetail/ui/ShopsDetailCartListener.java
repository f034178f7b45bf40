/*
 * Cart count callback for the shop detail screen. On success it reads the count from
 * ShopDetailNavigator and updates the title-bar badge; a failed response leaves the badge as it
 * was.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.view.View;

import com.valvitec.consumer.nearby.shopdetail.ShopDetailNavigator;
import com.valvitec.consumer.shoppingcart.cart.CartNumCallback;

class ShopsDetailCartListener implements CartNumCallback {

    ShopsDetailCartListener(ShopsDetailActivity shopsdetailactivity) {
        activity = shopsdetailactivity;
    }

    @Override
    public void onResponse(boolean success, int reason) {
        if (success) {
            int cartNum = ShopDetailNavigator.getInstance().getCartCount();
            // INVISIBLE hides the badge but keeps its layout space.
            if (cartNum == 0) {
                activity.cartBadgeText.setVisibility(View.INVISIBLE);
            } else {
                activity.cartBadgeText.setVisibility(View.VISIBLE);
                // The text is capped, so 150 shows "99+" while 42 shows "42".
                activity.cartBadgeText.setText(cartNum > 99 ? "99+" : "" + cartNum);
            }
        }
    }

    final ShopsDetailActivity activity;
}
