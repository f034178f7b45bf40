/*
 * Watches drags on the liked-products list and turns pull to refresh on for mostly vertical moves
 * and off for mostly horizontal ones. This keeps a sideways swipe from also starting a refresh.
 */
package com.valvitec.consumer.my.favoritecommodity;

import android.view.MotionEvent;
import android.view.View;

class FavoriteCommodityTouchListener implements View.OnTouchListener {

    private float downX;
    private float downY;
    final FavoriteCommodity activity;

    FavoriteCommodityTouchListener(FavoriteCommodity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float xDistance = event.getX();
            float yDistance = event.getY();

            final float yDDistance = Math.abs(yDistance - downY);
            final float xDDistance = Math.abs(xDistance - downX);

            // The direction is judged from the press point to the current point. For example, a
            // press at (100,200) moved to (160,220) gives a horizontal change of 60 against a
            // vertical change of 20, so refresh is turned off.
            if (yDDistance > xDDistance) {// 上下滑动适应父窗体滑动
                activity.refreshLayout.setRefreshDate(true);
            } else {
                activity.refreshLayout.setRefreshDate(false);
            }
            break;
        default:
            break;
        }
        // Returning false leaves the event unconsumed, so the list still handles the touch for
        // scrolling, clicks and swipe menus.
        return false;
    }
}
