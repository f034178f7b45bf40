/*
 * Posted task that scrolls the detail activity's scroll view to y = 1, keeping x at 0.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

class ShopDetailScrollRunnable implements Runnable {

    ShopDetailScrollRunnable(ShopDetailActivity shopdetailactivity) {
        activity = shopdetailactivity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, 1);
    }

    final ShopDetailActivity activity;
}
