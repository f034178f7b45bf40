/*
 * Extends WebView to pass each scroll offset change to one OnWebScrollChangedListener after
 * WebView's own handling, in the same way as MyScroView does for ScrollView.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyScroWebView extends WebView {

    public MyScroWebView(Context context) {
        super(context);
    }

    public MyScroWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScroWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }
    OnWebScrollChangedListener scrollListener;

    public void setListener(OnWebScrollChangedListener listener)
    {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the listener sees the new position already applied. l and
        // t are the new x and y offsets; oldl and oldt are the previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null){
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
