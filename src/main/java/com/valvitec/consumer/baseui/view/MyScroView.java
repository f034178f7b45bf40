/*
 * Extends ScrollView so that one listener, set through setListener, hears of each scroll offset
 * change after the ScrollView has applied it. With no listener set, the view behaves like a plain
 * ScrollView.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 类描述：可以监听滚动状态的ScrollView
 */
public class MyScroView extends ScrollView {

    /**
     * Holds at most one listener: a later setListener call replaces it, and passing null stops the
     * forwarding.
     */
    OnScrollChangedListener scrollListener;

    public MyScroView(Context context) {
        super(context);
    }

    public MyScroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null)
            scrollListener.onScrollChanged(l, t, oldl, oldt);
    }

    public void setListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }


}
