package com.valvitec.consumer.baseui.widget;

/**
 * 下拉放大的监听：松手时下拉够远则refresh，下拉状态变化时onStatusChanged
 */
public interface WidgetRefreshListener {
	int STATUS_IDLE = 0;
	int STATUS_PULLING = 1;

	void refresh();

	void onStatusChanged(int state);
}
