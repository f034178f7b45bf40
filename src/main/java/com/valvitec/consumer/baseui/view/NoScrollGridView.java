/*
 * GridView that measures itself to the full height of its rows instead of scrolling, and that can
 * report touches landing where no cell is. onMeasure replaces the parent's height limit.
 * onTouchEvent calls the optional listener only when one is set and the touch misses every item.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 类描述：不支持滚动的GridView
 */
public class NoScrollGridView extends GridView {

    OnTouchInvalidPositionListener invalidPositionListener;

    public NoScrollGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NoScrollGridView(Context context){
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is a size large enough for any content that still fits in the
        // MeasureSpec size bits. With AT_MOST, the grid reports the height of all its rows, so an
        // outer scroll container does the scrolling.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (invalidPositionListener == null)
        {
            return super.onTouchEvent(ev);
        }
        else {
            if (!isEnabled()) {
                // A disabled grid still consumes the event when it is clickable or long-clickable,
                // as View does for disabled views, but the listener is not called.
                return isClickable() || isLongClickable();
            }
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position == AdapterView.INVALID_POSITION)
            {
                // The grid still processes the event so its own press and scroll state stay
                // consistent. The listener's return value alone decides whether the event counts
                // as consumed.
                super.onTouchEvent(ev);
                return invalidPositionListener.onTouchInvalidPosition(ev.getActionMasked());
            }
            else {
                return super.onTouchEvent(ev);
            }

        }


    }

    public void setOnTouchInvalidPositionListener(
            OnTouchInvalidPositionListener listener) {
        invalidPositionListener = listener;
    }
}
