package com.valvitec.consumer.baseui.widget;

/**
 * 头部滚动变化的监听（PullToZoomScrollViewEx.setOnHeaderScrollChangedListener）
 */
public interface WidgetListener {
}
