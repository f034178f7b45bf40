/*
 * Runnable that moves SlideShowView's pager forward one page, wrapping back to the first. It then
 * reposts itself on the view's handler every 4000 ms.
 */
package com.valvitec.consumer.baseui.view;

/** 轮播：每4秒翻到下一页，手指按住或暂停时不翻 */
class AutoPlayTask implements Runnable {
	final SlideShowView view;

	AutoPlayTask(SlideShowView view) {
		this.view = view;
	}

	@Override
	public void run() {
		int count = view.pageViews.size();
		if (count <= 1) {
			// With zero or one page it returns without reposting, so the loop stops and must be
			// posted again once pages exist.
			return;
		}
		if (!view.isPaused && !view.isTouched) {
			// With 3 pages at item 2, (2 + 1) % 3 = 0 wraps back to the first page.
			view.viewPager.setCurrentItem((view.viewPager.getCurrentItem() + 1) % count);
		}
		// It reposts even while paused or touched, so autoplay carries on by itself once both
		// flags clear.
		view.handler.postDelayed(this, 4000);
	}
}
