/*
 * Forwards a click on a slide-show page to the slide show's click listener with that page's
 * position, but only while a network connection is available.
 */
package com.valvitec.consumer.baseui.view;

import android.view.View;
import com.valvitec.common.net.NetworkUtils;

class AdvClickListener2 implements View.OnClickListener {
	final int position;
	final SlideShowPagerAdapter pagerAdapter;

	AdvClickListener2(SlideShowPagerAdapter pagerAdapter, int position) {
		this.pagerAdapter = pagerAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Without a network the click is dropped silently, and a null listener is skipped as well.
		if (NetworkUtils.isNetworkAvailable(pagerAdapter.slideShowView.context)) {
			if (pagerAdapter.slideShowView.clickListener != null) {
				pagerAdapter.slideShowView.clickListener
						.onAdvOnclick(position);
			}
		} else {
			return;
		}
	}
}
