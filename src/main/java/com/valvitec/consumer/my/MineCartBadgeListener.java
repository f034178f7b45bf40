/*
 * Updates the fragment's cart badge after a cart-count request answers. The count is read from
 * MyNavigator rather than from the callback, and a failed response leaves the badge unchanged.
 */
package com.valvitec.consumer.my;

import android.util.TypedValue;
import android.view.View;

import com.valvitec.consumer.shoppingcart.cart.CartNumCallback;

class MineCartBadgeListener implements CartNumCallback {
 
  final MineNewFragment fragment;
  
  MineCartBadgeListener(MineNewFragment f) {
    fragment = f;
  }

  @Override
  public void onResponse(boolean success, int resultCode) {
    if (success) {
      int cartCount = MyNavigator.getInstance().getCartCount();
      if (cartCount == 0) {
        fragment.cartBadgeText.setVisibility(View.INVISIBLE);
      } else {
        fragment.cartBadgeText.setVisibility(View.VISIBLE);
        // Over 99 shows "99+" at 6sp, otherwise the number at 8sp: 150 gives "99+", 42 gives "42".
        fragment.cartBadgeText.setText(cartCount > 99 ? "99+" : "" + cartCount);
        fragment.cartBadgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, cartCount > 99 ? 6 : 8);
      }
    }
  }

}
