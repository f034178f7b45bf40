/*
 * Runs the fragment's refresh. When logged out, its counts are reset; when logged in, the user id
 * is cached on the fragment, wallet info and total counts are requested, and the login listener is
 * registered.
 */
package com.valvitec.consumer.my;

import com.valvitec.consumer.baseui.widget.WidgetRefreshListener;

class MineRefreshCallback implements WidgetRefreshListener {
  final MineNewFragment fragment;

  MineRefreshCallback(MineNewFragment frag) {
    fragment = frag;
  }

  @Override
  public void refresh() {
    if (!MyNavigator.getInstance().isLoggedIn()) {
      fragment.resetCounts();
    } else {
      fragment.userId = MyNavigator.getInstance().getUserId();
      fragment.requestWalletInfo();
      MineNewFragment.requestTotalNumFor(fragment, fragment.userId);
      fragment.registerLoginListener();
    }
  }

  @Override
  public void onStatusChanged(int state) {
  }
}
