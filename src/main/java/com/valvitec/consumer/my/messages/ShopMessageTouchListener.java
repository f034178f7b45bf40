/*
 * Tells the shop list's refresh layout, through setRefreshDate, whether a drag is mostly vertical,
 * measured from the point where the finger went down.
 */
package com.valvitec.consumer.my.messages;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ShopMessageTouchListener implements OnTouchListener {
    final ShopMessageActivity activity;

    ShopMessageTouchListener(ShopMessageActivity activity) {
        this.activity = activity;
    }

    private float lastX;
    private float lastY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                float moveX = event.getX();
                // For example, a touch down at (100, 100) and a move to (110, 150) give 50
                // vertical against 10 horizontal, so the result is true; equal distances give
                // false.
                if (Math.abs(moveY - lastY) > Math.abs(moveX - lastX)) {
                    activity.refreshLayout.setRefreshDate(true);
                } else {
                    activity.refreshLayout.setRefreshDate(false);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the list still handles it.
        return false;
    }
}
