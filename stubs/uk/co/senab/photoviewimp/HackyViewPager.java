// Stand-in for the PhotoView sample's HackyViewPager (sample code, not in the served PhotoView
// library): a ViewPager for zoomable PhotoView pages. A pinch inside a page can leave the pager
// with a pointer index it no longer has; that touch is then not intercepted instead of crashing.
package uk.co.senab.photoviewimp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
