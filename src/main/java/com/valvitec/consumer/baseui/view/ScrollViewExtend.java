/*
 * ScrollView that gives up a touch gesture once the finger has moved more sideways than
 * vertically, leaving the movement to other views. Travel is summed from the down event, and while
 * the summed horizontal distance exceeds the vertical, each move event returns false without
 * reaching the ScrollView or its children.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 类描述：解决ScrollView滑动冲突
 */

public class ScrollViewExtend extends ScrollView {
    private float currentX;
    private float currentY;
    private float totalDx;
    private float totalDy;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The totals restart with each new gesture.
                totalDy = 0;
                totalDx = 0;
                currentX = ev.getX();
                currentY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float x1 = ev.getX();
                final float y1 = ev.getY();
                // Absolute steps are added, so back-and-forth motion still counts toward the
                // totals. For example, a first move of 10 pixels right and 3 down gives totals of
                // 10 and 3, so that event returns false.
                final float dx = Math.abs(x1 - currentX);
                final float dy = Math.abs(y1 - currentY);
                totalDx += dx;
                totalDy += dy;
                currentX = x1;
                currentY = y1;
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }

        // Down, up and other actions, and moves where vertical travel is at least as large as
        // horizontal, go to the ScrollView as usual.
        return super.dispatchTouchEvent(ev);
    }

}
