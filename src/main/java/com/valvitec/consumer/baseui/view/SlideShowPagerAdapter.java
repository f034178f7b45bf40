/*
 * Supplies SlideShowView's page views to a ViewPager and gives each page a touch listener, which
 * records the touch-down x, and a click listener, which reports the page index. instantiateItem
 * falls back to a placeholder image when the page list is empty.
 */
package com.valvitec.consumer.baseui.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvitec.consumer.R;

class SlideShowPagerAdapter extends PagerAdapter {
	final SlideShowView slideShowView;

	SlideShowPagerAdapter(SlideShowView slideShowView) {
		this.slideShowView = slideShowView;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return slideShowView.pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (slideShowView.pageViews.size() > 0) {
			// The modulo maps any position back onto the list, so with 3 pages position 4 becomes
			// page 1.
			position %= slideShowView.pageViews.size();
			View v = slideShowView.pageViews.get(position);
			v.setOnTouchListener(new SlideTouchListener(this));
			v.setOnClickListener(new AdvClickListener2(this, position));
			// A view can have only one parent, so a page still attached somewhere is detached
			// first; removeAllViews also clears that parent's other children.
			ViewGroup parent = (ViewGroup) v.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
			container.addView(slideShowView.pageViews.get(position));
			return v;
		} else {
			ImageView imageView = new ImageView(slideShowView.context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(R.drawable.not_local);
			ViewGroup parent = (ViewGroup) imageView.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
			container.addView(imageView);
			return imageView;
		}

	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page view is returned as its own key, so comparing identity is enough.
		return arg0 == arg1;
	}

}
