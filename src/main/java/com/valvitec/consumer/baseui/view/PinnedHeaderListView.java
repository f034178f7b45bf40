/*
 * ListView that draws one extra header view over its top edge and keeps it in step with the first
 * visible row. The adapter must implement PinnedHeaderAdapter: getHeaderState picks hidden, pinned
 * or pushed up for a position, and configurePinnedHeader fills the header with a given alpha.
 * onMeasure sizes the header, onLayout places it and calls configureHeaderView, and dispatchDraw
 * paints it after the rows. Because configureHeaderView is public, it can also be called with the
 * first visible position during scrolling.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 类描述：悬浮头部ListView
 */
public class PinnedHeaderListView extends ListView {
    /**
     * Set only by setAdapter. While it is null, configureHeaderView does nothing.
     */
    private PinnedHeaderAdapter pinnedAdapter;
    private View pinnedHeaderView;
    /**
     * The header's measured height from the last onMeasure, used with headerWidth as its bounds
     * whenever it is laid out.
     */
    private int headerHeight;
    private int headerWidth;
    /**
     * Decides whether dispatchDraw paints the header; only configureHeaderView changes it.
     */
    private boolean headerVisible;

    public PinnedHeaderListView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public PinnedHeaderListView(Context context, AttributeSet attributeset,
            int defStyle) {
        super(context, attributeset, defStyle);
    }

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // The header is not a child of the list, so it is drawn by hand after the rows to
            // appear on top of them.
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeaderView != null) {
            pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            // The header state is recomputed for the first visible row after each layout, so it is
            // correct even before any scrolling.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void configureHeaderView(int position) {
        if (pinnedHeaderView == null)
            return;
        if (pinnedAdapter == null)
            return;
        // getHeaderState is expected to return 0, 1 or 2; any other value leaves headerVisible
        // unchanged.
        switch (pinnedAdapter.getHeaderState(position)) {
        // 头部隐藏
        case 0:
            headerVisible = false;
            break;
        // 头部固定显示在顶部
        case 1:
            pinnedAdapter.configurePinnedHeader(pinnedHeaderView, position,
                    255);
            // layout is called only when the header has moved away from the top.
            if (pinnedHeaderView.getTop() != 0) {
                pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            }
            headerVisible = true;
            break;
        // 头部被下一分组推上
        case 2:
            View firstView = getChildAt(0);
            // With no visible child, this case changes nothing and the previous visibility stays.
            if (firstView != null) {
                int bottom = firstView.getBottom();
                // The local takes the header's current height and shadows the measured field,
                // which is still used below for the bottom edge.
                int headerHeight = pinnedHeaderView.getHeight();
                int y;
                int alpha;
                // When the first row ends above the header's height, the header moves up by the
                // gap and fades in proportion. With a 100-pixel header and a bottom of 40, y is
                // -60 and alpha is 255 * 40 / 100 = 102.
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                pinnedAdapter.configurePinnedHeader(pinnedHeaderView, position,
                        alpha);
                if (pinnedHeaderView.getTop() != y) {
                    pinnedHeaderView.layout(0, y, headerWidth, this.headerHeight + y);
                }
                headerVisible = true;
            }
            break;
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            // The header is measured with the list's own specs, so its size is limited the same
            // way as the list.
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = pinnedHeaderView.getMeasuredWidth();
            headerHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws for any non-null adapter that does not implement PinnedHeaderAdapter.
        pinnedAdapter = (PinnedHeaderAdapter) adapter;
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;
        if (pinnedHeaderView != null) {
            // Once a header is set, the fading edge is switched off, and requestLayout makes the
            // header get measured and placed.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

}
