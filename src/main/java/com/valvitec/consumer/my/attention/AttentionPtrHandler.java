/*
 * Connects pull gestures to the activity: pulling down reloads from page one, and pulling up asks
 * for the page held in currentPage.
 */
package com.valvitec.consumer.my.attention;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import com.valvitec.common.net.NetworkUtils;

class AttentionPtrHandler extends PtrDefaultHandler2 {

  final AttentionShopActivity activity;

  AttentionPtrHandler(AttentionShopActivity a) {
    activity = a;
  }

  @Override
  public void onLoadMoreBegin(PtrFrameLayout frame) {
    // Offline, the spinner is closed at once. 1003 is the activity's load-more id, and
    // handleShopList appends the answer to that request.
    if (!NetworkUtils.isNetworkAvailable(activity)) {
      activity.refreshLayout.refreshComplete();
    } else {
      activity.loadShopPage(1003);
      activity.closeRequestDialog();
    }
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    activity.processLogic();
    activity.closeRequestDialog();
  }

}
