/*
 * Page-snap listener that never blocks a snap and calls onRetry with the index of the page just
 * shown (0 top, 1 bottom).
 */
package com.valvitec.consumer.baseui.view;

/**
 * 翻页完成后按页序号(state)重新加载该页内容
 */
public interface OnRetryListener extends McoySnapPageLayout.IPageSnapListener {
	void onRetry(int state);

	@Override
	default boolean onPageSnapBefore(int currentIndex, int targetIndex) {
		return true;
	}

	@Override
	default void onPageSnapComplete(int currentIndex) {
		onRetry(currentIndex);
	}
}
