/*
 * Pull-to-refresh callbacks for the shop list: a pull down reruns processLogic and then closes the
 * request dialog, while a pull up does nothing.
 */
package com.valvitec.consumer.my.messages;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

class ShopMessageRefreshHandler extends PtrDefaultHandler2 {
    final ShopMessageActivity activity;

    ShopMessageRefreshHandler(ShopMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {

    }

    // 普通刷新分页
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.processLogic();
        activity.closeRequestDialog();
    }
}
